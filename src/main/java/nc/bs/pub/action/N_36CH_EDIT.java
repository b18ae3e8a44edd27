/*
 * Handles editing 36CH bills: runComClass stores vo in m_tmpVo and returns null, and getCodeRemark
 * returns resource text 3624/UPP3624-000028.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 编辑动作
 */
public class N_36CH_EDIT extends AbstractCompiler2 {

  /**
   * Keyed by method name for runClass results; nothing in this class adds to it.
   */
  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;
      return retObj;
    }
         	 catch(Exception ex) {
    		if (ex instanceof CCBusinessException)
					throw (CCBusinessException)ex;
    		else 
					throw new CCBusinessException( "Remote Call", ex);
  
      }
  
	
  }

  public String getCodeRemark(){
	return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000028");
  
  }

  /**
   * Creates the table on first use and skips null values, which Hashtable rejects.
   */
  private void setParameter(String key,Object val){
    if(m_keyHas==null){
      m_keyHas = new Hashtable();
    }
    if(val!=null)
      m_keyHas.put(key,val);
  }

}
