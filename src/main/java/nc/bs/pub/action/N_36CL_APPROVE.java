/*
 * Approves a 36CL object in four steps that must run in this order: procActionFlow advances the
 * workflow, then RationSetApproveCheck's beforeApprove, approveBill and CheckAppliedRation are run
 * by name through runClass. Each non-null result is stored in m_methodReturnHas under its method
 * name, and that table is handed to every later runClass call, so later steps receive earlier
 * results. Any failure stops the sequence; BusinessException passes through unchanged and other
 * exceptions are wrapped with their own message.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CL_APPROVE extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CL
	 * @throws BusinessException 
	 */

	public Object runComClass(PfParameterVO vo) throws BusinessException  {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			// If this throws, none of the runClass steps below run.
			procActionFlow(vo);

			// Class and method are named by strings, so renaming the target method is not caught
			// at compile time and these literals must change with it.
			retObj = runClass(
					"nc.bs.cc.rationset.RationSetApproveCheck",
					"beforeApprove",
					"nc.vo.pub.AggregatedValueObject:36CL",
					vo,
					m_keyHas, m_methodReturnHas);

			// Hashtable cannot hold null, hence the guard; a null result simply leaves no entry
			// under this key.
			if (retObj != null)
				m_methodReturnHas.put("beforeApprove", retObj);

			retObj = runClass(
					"nc.bs.cc.rationset.RationSetApproveCheck",
					"approveBill",
					"nc.vo.pub.AggregatedValueObject:36CL",
					vo,
					m_keyHas, m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("approveBill", retObj);
			
			retObj = runClass(
										"nc.bs.cc.rationset.RationSetApproveCheck",
										"CheckAppliedRation",
										"nc.vo.pub.AggregatedValueObject:36CL",
										vo,
										m_keyHas, m_methodReturnHas);
			if (retObj != null)
				    m_methodReturnHas.put("CheckAppliedRation", retObj);

			// Returns only the CheckAppliedRation result: if approveBill returned X and
			// CheckAppliedRation returned null, the caller receives null while X stays in
			// m_methodReturnHas.
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (BusinessException) ex;
			else
				throw new CCBusinessException(ex.getMessage() ,ex);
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
