/*
 * Deletes a 36CP object in a single step, AdjustDeleteAction's deleteBill called by name through
 * runClass, and returns its result. A BusinessException propagates unchanged; anything else is
 * wrapped in CCBusinessException with the fixed message "Remote Call", so the original message is
 * available only through the cause.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CP_DELETE extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CP
	 * @throws BusinessException 
	 */

	public Object runComClass(PfParameterVO vo) throws BusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			retObj = runClass("nc.bs.cc.adjcredit.AdjustDeleteAction", "deleteBill",
					"nc.vo.pub.AggregatedValueObject:36CP", vo, m_keyHas, m_methodReturnHas);

			// Only recorded when non-null, since Hashtable does not accept null values.
			if (retObj != null)
				m_methodReturnHas.put("deleteBill", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (BusinessException) ex;
			else
				throw new CCBusinessException("Remote Call" ,ex);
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

		// Looks up the remark through NCLangRes with a different resource id from the 36CL
		// classes.
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000028");
	}

}
