/*
 * Runs the same two steps as the 36CC save action, ProjectBusiCheck.onCheckSave and then
 * ProjectBO.saveBill, and returns saveBill's result.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 项目预算业务单据补录动作
 */
public class N_36CC_WRITE extends AbstractCompiler2 {

  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;
      // The check runs first, so an exception from it stops the save.
      retObj = runClass("nc.bs.cc.project.ProjectBusiCheck","onCheckSave"
								,"nc.vo.pub.AggregatedValueObject:36CC"
							,vo,m_keyHas,m_methodReturnHas);

      if (retObj != null)
        m_methodReturnHas.put("onCheckSave", retObj);

      retObj = runClass("nc.bs.cc.project.ProjectBO","saveBill"
								,"nc.vo.pub.AggregatedValueObject:36CC"
							,vo,m_keyHas,m_methodReturnHas);

      // Only non-null results are stored, each under its method name, so the caller's later steps
      // can read them from the same table.
      if (retObj != null)
        m_methodReturnHas.put("saveBill", retObj);
      return retObj;
    }
         	 catch(Exception ex) {
    		// Other exceptions are wrapped with the fixed message "Remote Call" and the cause.
    		if (ex instanceof CCBusinessException)
					throw (CCBusinessException) ex;
    		else 
    			throw new CCBusinessException( "Remote Call", ex);
  
      }
  
	
  }

  /**
   * Returns a fixed text outline of the two runClassCom steps instead of a resource string.
   */
  public String getCodeRemark(){
	return "\tObject retObj=null;\n"
+"\tretObj = runClassCom@\"nc.bs.cc.project.ProjectBusiCheck\",\"onCheckSave\",\"nc.vo.pub.AggregatedValueObject:36CC\"@;\n"
+"\tretObj = runClassCom@\"nc.bs.cc.project.ProjectBO\",\"saveBill\",\"nc.vo.pub.AggregatedValueObject:36CC\"@;\n"
+"\treturn retObj;\n"
;
  
  }

  private void setParameter(String key,Object val){
    if(m_keyHas==null){
      m_keyHas = new Hashtable();
    }
    if(val!=null)
      m_keyHas.put(key,val);
  }

}
