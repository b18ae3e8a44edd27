/*
 * Approves 36CI bills: runComClass first hands the parameter object to procActionFlow, and only
 * when that returns null does it have runClass call approveBill on
 * nc.bs.trade.comstatus.BillApprove, storing a non-null result under approveBill.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CI_APPROVE extends AbstractCompiler2 {

	private Hashtable m_methodReturnHas = new Hashtable();

	private Hashtable m_keyHas = null;

	public N_36CI_APPROVE() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			//流程处理有返回结果时直接返回
			Object m_sysflowObj = procActionFlow(vo);
			if (m_sysflowObj != null)
				return m_sysflowObj;
			
			// Reached only when the flow step returned null, so an early return leaves
			// m_methodReturnHas untouched.
			retObj =
				runClass(
					"nc.bs.trade.comstatus.BillApprove",
					"approveBill",
					"nc.vo.pub.AggregatedValueObject:36CI",
					vo,
					m_keyHas,
					m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("approveBill", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else
				throw new CCBusinessException(ex.getMessage(), ex);
		}
	}
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000035");
	}

	private void setParameter(String key, Object val) {
		if (null == m_keyHas) {
			m_keyHas = new Hashtable();
		}
		if (null != val)
			m_keyHas.put(key, val);
	}
}
