/*
 * Handles unapproving 36CA bills: procUnApproveFlow runs first, then
 * CheckUnApprove.checkAfterUnapprove, then BillUnApprove.unApproveBill, and the last step's result
 * is returned.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 弃审动作
 */
public class N_36CA_UNAPPROVE extends AbstractCompiler2 {

  private  Hashtable m_methodReturnHas = new Hashtable();
  private  Hashtable m_keyHas = null;

  public Object runComClass(PfParameterVO vo) throws CCBusinessException {
    try {
      //不要修改以下语句. 否则可能得不到预期的结果
      super.m_tmpVo = vo;
      Object retObj = null;
      // The flow call's return value is not checked, so both runClass steps follow whenever it
      // does not throw.
      procUnApproveFlow(vo);

      retObj = runClass("nc.bs.cc.rate.CheckUnApprove","checkAfterUnapprove"
								,"nc.vo.pub.AggregatedValueObject:36CA"
							,vo,m_keyHas,m_methodReturnHas);

      // The check result is stored before unApproveBill runs, so that call receives it in
      // m_methodReturnHas; retObj is then overwritten by the unapprove result.
      if (retObj != null)
        m_methodReturnHas.put("checkAfterUnapprove", retObj);

      retObj = runClass("nc.bs.trade.comstatus.BillUnApprove","unApproveBill"
								,"nc.vo.pub.AggregatedValueObject:36CA"
							,vo,m_keyHas,m_methodReturnHas);

      if (retObj != null)
        m_methodReturnHas.put("unApproveBill", retObj);
      return retObj;
    }
         	 catch(Exception ex) {
    		// Exceptions other than CCBusinessException are wrapped, keeping their own message and
    		// the cause.
    		if (ex instanceof CCBusinessException)
					throw (CCBusinessException)ex;
    		else 
    			throw new CCBusinessException(ex.getMessage(), ex);
  
      }
  
	
  }

  public String getCodeRemark(){
	return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000028");
  
  }

  private void setParameter(String key,Object val){
    if(m_keyHas==null){
      m_keyHas = new Hashtable();
    }
    if(val!=null)
      m_keyHas.put(key,val);
  }

}
