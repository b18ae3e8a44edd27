/*
 * Runs a single step for 36CL, RationSetControlAction's CancelEndBill called by name through
 * runClass with the PfParameterVO and the two tables, and returns its result. BusinessException is
 * rethrown as is; any other exception is wrapped in PFBusinessException carrying the original
 * message and cause.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;
import nc.vo.uap.pf.PFBusinessException;

public class N_36CL_CANCELEND extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CL
	 */

	public Object runComClass(PfParameterVO vo) throws BusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			retObj = runClass(
					"nc.bs.cc.rationset.RationSetControlAction",
					"CancelEndBill",
					"nc.vo.pub.AggregatedValueObject:36CL",
					vo,
					m_keyHas, m_methodReturnHas);

			// The result is stored only when non-null, since Hashtable rejects null values; the
			// returned value is the same object either way.
			if (retObj != null)
				m_methodReturnHas.put("CancelEndBill", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (BusinessException) ex;
			else
				throw new PFBusinessException(ex.getMessage() ,ex);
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

		// Returns fixed code-like text rather than a string looked up through NCLangRes.
		return "	Object retObj=null;\n" + 
		"	return null;\n" + "";
	}

}
