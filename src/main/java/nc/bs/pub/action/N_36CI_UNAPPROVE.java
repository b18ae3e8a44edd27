/*
 * Reverses approval of 36CI bills in two steps: procUnApproveFlow runs first on the parameter
 * object and its return value is discarded, then runClass calls unApproveBill on
 * nc.bs.trade.comstatus.BillUnApprove, and a non-null result is stored under unApproveBill.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CI_UNAPPROVE extends AbstractCompiler2 {

	private Hashtable m_methodReturnHas = new Hashtable();

	private Hashtable m_keyHas = null;

	public N_36CI_UNAPPROVE() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			// This step must come first; if it throws, unApproveBill is never called and the
			// exception leaves through the catch below.
			procUnApproveFlow(vo);
			
			retObj =
				runClass(
					"nc.bs.trade.comstatus.BillUnApprove",
					"unApproveBill",
					"nc.vo.pub.AggregatedValueObject:36CI",
					vo,
					m_keyHas,
					m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("unApproveBill", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else
				throw new CCBusinessException(ex.getMessage(), ex);
		}
	}
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000038");
	}

	private void setParameter(String key, Object val) {
		if (null == m_keyHas) {
			m_keyHas = new Hashtable();
		}
		if (null != val)
			m_keyHas.put(key, val);
	}
}
