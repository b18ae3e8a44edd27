/*
 * Saves a 36CP object in two ordered steps: RationSetCheckBack's checkRationAdjust runs first, and
 * its non-null result is stored in m_methodReturnHas before AdjustAction's SaveBill is invoked
 * with that same table. If the check throws, SaveBill never runs. Non-business exceptions are
 * wrapped in CCBusinessException with the message "Remote Call" and the original as cause.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CP_SAVE extends AbstractCompiler2 {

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
			
			// The check class is shared with the 36CL save and delete actions, but here it is
			// invoked with the 36CP parameter spec.
			retObj = runClass(
					"nc.bs.cc.rationset.RationSetCheckBack",
					"checkRationAdjust",
					"nc.vo.pub.AggregatedValueObject:36CP",
					vo,
					m_keyHas, m_methodReturnHas);
			if (retObj != null)
				m_methodReturnHas.put("checkRationAdjust", retObj);

			retObj = runClass("nc.bs.cc.adjcredit.AdjustAction", "SaveBill",
					"nc.vo.pub.AggregatedValueObject:36CP", vo, m_keyHas, m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("SaveBill", retObj);

			// The check result is not returned; callers receive only the SaveBill result, possibly
			// null.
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

		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000026");
	}

}
