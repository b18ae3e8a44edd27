/*
 * Handles saving 36CA bills: runComClass hands vo to RateSaveAction.SaveRateVO through the
 * inherited runClass and returns that result.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 保存动作
 */
public class N_36CA_SAVE extends AbstractCompiler2 {

  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;

      retObj = runClass("nc.bs.cc.rate.RateSaveAction","SaveRateVO"
								,"nc.vo.pub.AggregatedValueObject:36CA"
							,vo,m_keyHas,m_methodReturnHas);

      // A non-null result is kept under the method name in m_methodReturnHas, the table passed to
      // runClass.
      if (retObj != null)
        m_methodReturnHas.put("SaveRateVO", retObj);
      return retObj;
    }
         	 catch(Exception ex) {
    		// A CCBusinessException passes through unchanged; any other exception is wrapped with
    		// the message "Remote Call" and kept as the cause.
    		if (ex instanceof CCBusinessException)
					throw (CCBusinessException)ex;
    		else 
					throw new CCBusinessException( "Remote Call", ex);
  
      }
  
	
  }

  public String getCodeRemark(){
	return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000029");
  
  }

  /**
   * m_keyHas stays null, and reaches runClass as null, until this is called; null values are
   * skipped because Hashtable rejects them.
   */
  private void setParameter(String key,Object val){
    if(m_keyHas==null){
      m_keyHas = new Hashtable();
    }
    if(val!=null)
      m_keyHas.put(key,val);
  }

}
