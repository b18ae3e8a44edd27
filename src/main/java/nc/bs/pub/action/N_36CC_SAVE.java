/*
 * Handles saving 36CC bills: ProjectBusiCheck.onCheckSave runs first and ProjectBO.saveBill
 * second, and saveBill's result is returned.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 项目预算业务单据保存后动作
 */
public class N_36CC_SAVE extends AbstractCompiler2 {

  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;

      // The check runs before the save, so an exception from it ends runComClass before saveBill
      // is called.
      retObj = runClass("nc.bs.cc.project.ProjectBusiCheck","onCheckSave"
								,"nc.vo.pub.AggregatedValueObject:36CC"
							,vo,m_keyHas,m_methodReturnHas);

      // The check result is stored under "onCheckSave" and passed to the saveBill call inside
      // m_methodReturnHas.
      if (retObj != null)
        m_methodReturnHas.put("onCheckSave", retObj);

      retObj = runClass("nc.bs.cc.project.ProjectBO","saveBill"
								,"nc.vo.pub.AggregatedValueObject:36CC"
							,vo,m_keyHas,m_methodReturnHas);

      if (retObj != null)
        m_methodReturnHas.put("saveBill", retObj);
      return retObj;
    }
         	 catch(Exception ex) {
    		// Other exceptions become a CCBusinessException carrying only their message text.
    		if (ex instanceof CCBusinessException)
    			throw (CCBusinessException) ex;
    		else 
					throw new CCBusinessException(ex.getMessage());
  
      }
  
	
  }

  public String getCodeRemark(){
	return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000032");
  
  }

  private void setParameter(String key,Object val){
    if(m_keyHas==null){
      m_keyHas = new Hashtable();
    }
    if(val!=null)
      m_keyHas.put(key,val);
  }

}
