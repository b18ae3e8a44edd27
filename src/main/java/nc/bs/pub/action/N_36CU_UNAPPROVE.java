/*
 * Reverses approval of a 36CU bill in four steps: beforeUnApprove on
 * nc.bs.cc.bankcontract.UnApproveAction, the inherited procUnApproveFlow, unApproveBill on
 * nc.bs.trade.comstatus.BillUnApprove, and then afterUnApprove. The afterUnApprove result is
 * returned.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * UnApprove的操作过程
 */

public class N_36CU_UNAPPROVE extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CU_UNAPPROVE() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {

		try {
			super.m_tmpVo = vo;

			Object retObj = null;

			retObj = runClass("nc.bs.cc.bankcontract.UnApproveAction",
					"beforeUnApprove", "nc.vo.pub.AggregatedValueObject:01", vo,
					this.m_keyHas, this.m_methodReturnHas);

			// Stored under beforeUnAudit, not under the method name.
			if (retObj != null)
				this.m_methodReturnHas.put("beforeUnAudit", retObj);

			// afterUnApprove reads this entry through &billVo, so it gets the bill from
			// beforeUnApprove rather than the unApproveBill result; a null result leaves billVo
			// unset.
			setParameter("billVo", retObj);
			procUnApproveFlow(vo);

			retObj = runClass("nc.bs.trade.comstatus.BillUnApprove",
					"unApproveBill", "nc.vo.pub.AggregatedValueObject:36CU", vo,
					this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("unApproveBill", retObj);

			retObj = runClass("nc.bs.cc.bankcontract.UnApproveAction",
					"afterUnApprove", "&billVo:nc.vo.pub.AggregatedValueObject", vo,
					this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("afterUnApprove", retObj);
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				// Any other exception is wrapped with its own message, and the original is kept as
				// the cause.
				throw new CCBusinessException(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		// Looks up the remark text through NCLangRes by resource group 3624 and the given key.
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000044");
	}

	private void setParameter(String key, Object val) {

		if (m_keyHas == null) {
			m_keyHas = new Hashtable();
		}

		if (val != null) {
			m_keyHas.put(key, val);
		}
	}
}
