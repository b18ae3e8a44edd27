/*
 * Handles unapproving 36CC bills: procUnApproveFlow runs, then BillUnApprove.unApproveBill, whose
 * result is returned.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 项目预算业务单据弃审动作
 */
public class N_36CC_UNAPPROVE extends AbstractCompiler2 {

  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;
      // This call's return value is ignored, so unApproveBill runs whenever it does not throw.
      procUnApproveFlow(vo);

      retObj = runClass("nc.bs.trade.comstatus.BillUnApprove","unApproveBill"
								,"nc.vo.pub.AggregatedValueObject:36CC"
							,vo,m_keyHas,m_methodReturnHas);

      if (retObj != null)
        m_methodReturnHas.put("unApproveBill", retObj);
      return retObj;
    }
         	 catch(Exception ex) {
    		// Failures that are not CCBusinessException are wrapped with their message and cause.
    		if (ex instanceof CCBusinessException)
					throw (CCBusinessException) ex;
    		else 
    			throw new CCBusinessException( ex.getMessage(), ex);
  
      }
  
	
  }

  /**
   * Returns a fixed text outline of the runComClass steps, with '@' in place of the parentheses
   * around the runClassCom arguments, rather than a localized resource string.
   */
  public String getCodeRemark(){
	return "\tObject retObj=null;\n"
+"\tprocUnApproveFlow(vo);\n"
+"\tretObj = runClassCom@\"nc.bs.trade.comstatus.BillUnApprove\",\"unApproveBill\",\"nc.vo.pub.AggregatedValueObject:36CC\"@;\n"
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
