/*
 * Reverses approval of a 36CL object: the workflow is withdrawn first, then
 * RationSetUnapproveBill's beforeUnapprove and unApproveBill run by name through runClass. The
 * non-null beforeUnapprove result is put into m_methodReturnHas, the same table handed to
 * unApproveBill. If any step throws, later steps are skipped, and non-business exceptions are
 * rewrapped as CCBusinessException with their own message.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CL_UNAPPROVE extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CL
	 * @throws BusinessException 
	 */

	public Object runComClass(PfParameterVO vo) throws BusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			// 收回审批流
			procUnApproveFlow(vo);
			
			// Runs only after procUnApproveFlow has returned normally; a workflow failure prevents
			// both calls.
			retObj = runClass("nc.bs.cc.rationset.RationSetUnapproveBill", "beforeUnapprove",
					"nc.vo.pub.AggregatedValueObject:36CL", vo, m_keyHas, m_methodReturnHas);
			if (retObj != null)
				m_methodReturnHas.put("beforeUnapprove", retObj);


			retObj = runClass("nc.bs.cc.rationset.RationSetUnapproveBill", "unApproveBill",
					"nc.vo.pub.AggregatedValueObject:36CL", vo, m_keyHas, m_methodReturnHas);
			// Guard needed since Hashtable rejects null values.
			if (retObj != null)
				m_methodReturnHas.put("unApproveBill", retObj);
			
			// Only the unApproveBill result is returned, which may be null even when
			// beforeUnapprove produced a value.
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (BusinessException) ex;
			else
				throw new CCBusinessException(ex.getMessage(), ex);
		}
	}

	@SuppressWarnings("unchecked")
	private void setParameter(String key, Object val) {
		if (m_keyHas == null) {
			m_keyHas = new Hashtable();
		}
		if (val != null) {
			m_keyHas.put(key, val);
		}
	}

	public String getCodeRemark() {

		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000044");
	}

}
