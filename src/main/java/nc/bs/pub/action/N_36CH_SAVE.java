/*
 * Handles saving 36CH bills: runComClass passes vo to SenddownAction.SaveSenddownBill through
 * runClass and returns its result.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 单据的保存动作
 */
public class N_36CH_SAVE extends AbstractCompiler2 {

  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;

      retObj = runClass("nc.bs.cc.senddown.SenddownAction","SaveSenddownBill"
								,"nc.vo.pub.AggregatedValueObject:36CH"
							,vo,m_keyHas,m_methodReturnHas);

      // A non-null result is stored under "SaveSenddownBill" in the return table passed to
      // runClass.
      if (retObj != null)
        m_methodReturnHas.put("SaveSenddownBill", retObj);
      return retObj;
    }
         	 catch(Exception ex) {
    		// A CCBusinessException is rethrown unchanged; any other exception is wrapped with
    		// "Remote Call" and the cause.
    		if (ex instanceof CCBusinessException)
					throw (CCBusinessException) ex;
    		else 
					throw new CCBusinessException( "Remote Call", ex);
  
      }
  
	
  }

  public String getCodeRemark(){
	return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000033");
  
  }

  /**
   * m_keyHas remains null until first set here; null values are skipped because Hashtable rejects
   * them.
   */
  private void setParameter(String key,Object val){
    if(m_keyHas==null){
      m_keyHas = new Hashtable();
    }
    if(val!=null)
      m_keyHas.put(key,val);
  }

}
