/*
 * The non-null beforedeleteCheck result is stored in m_methodReturnHas, which is the same table
 * passed into the deleteBill call, so the delete step is handed the check result. If the check
 * throws, deleteBill never runs. Non-business exceptions are wrapped in CCBusinessException with
 * the fixed message "Remote Call" and the original as cause.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * Delete action: runs beforedeleteCheck of RationSetCheckBack, then deleteBill of
 * RationSetDeleteAction once, and returns the deleteBill result.
 */
public class N_36CL_DELETE extends AbstractCompiler2 {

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
			// The check and the delete target different classes but receive the same vo and the
			// same two tables.
			retObj = runClass(
					"nc.bs.cc.rationset.RationSetCheckBack",
					"beforedeleteCheck",
					"nc.vo.pub.AggregatedValueObject:36CL",
					vo,
					m_keyHas, m_methodReturnHas);
			if (retObj != null)
				m_methodReturnHas.put("beforedeleteCheck", retObj);

			retObj = runClass(
					"nc.bs.cc.rationset.RationSetDeleteAction",
					"deleteBill",
					"nc.vo.pub.AggregatedValueObject:36CL",
					vo,
					m_keyHas, m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("deleteBill", retObj);

			// retObj now holds the deleteBill result alone; the check result survives only in
			// m_methodReturnHas.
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

		// Localized remark fetched from NCLangRes by module 3624 and resource id.
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000044");
	}

}
