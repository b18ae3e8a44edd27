/*
 * Approves a 36CU bill along a path chosen by the inherited procActionFlow result. An IWorkFlowRet
 * result runs only approveBill on nc.bs.trade.comstatus.BillApprove and returns its result, and
 * any other non-null result is returned as is. A null result runs the full chain instead:
 * beforeApprove, then approveBill, then afterApprove on nc.bs.cc.bankcontract.ApproveAction. The
 * full chain passes the beforeApprove result to afterApprove through the billVo entry of m_keyHas.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.bs.pub.compiler.IWorkFlowRet;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * Approve的操作过程
 */

public class N_36CU_APPROVE extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CU_APPROVE() {
		super();
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		return "\t//####本脚本必须含有返回值,返回DLG和PNL的组件不允许有返回值####\n"
				+ "\tObject retObj=null;\n" + "\treturn retObj;\n";
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {

		try {
			super.m_tmpVo = vo;

			Object retObj = null;
			Object m_sysflowObj = this.procActionFlow(vo);
			if (m_sysflowObj != null) {
				if (m_sysflowObj instanceof IWorkFlowRet) {
					retObj = runClass("nc.bs.trade.comstatus.BillApprove",
							"approveBill", "nc.vo.pub.AggregatedValueObject:36CU",
							vo, this.m_keyHas, this.m_methodReturnHas);
					if (retObj != null)
						this.m_methodReturnHas.put("approveBill", retObj);
					return retObj;
				} else {
					return m_sysflowObj;
				}
			}

			retObj = runClass("nc.bs.cc.bankcontract.ApproveAction",
					"beforeApprove", "nc.vo.pub.AggregatedValueObject:01", vo,
					this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("beforeAudit", retObj);

			// This must come before afterApprove, whose &billVo descriptor names this entry; a
			// null beforeApprove result is not stored, so billVo stays unset.
			setParameter("billVo", retObj);

			retObj = runClass("nc.bs.trade.comstatus.BillApprove",
					"approveBill", "nc.vo.pub.AggregatedValueObject:36CU", vo,
					this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("approveBill", retObj);

			retObj = runClass("nc.bs.cc.bankcontract.ApproveAction",
					"afterApprove", "&billVo:nc.vo.pub.AggregatedValueObject",
					vo, this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("afterApprove", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				throw new CCBusinessException(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Creates m_keyHas on first use and skips null values, since Hashtable.put throws
	 * NullPointerException for a null value.
	 */
	private void setParameter(String key, Object val) {

		if (m_keyHas == null) {
			m_keyHas = new Hashtable();
		}

		if (val != null) {
			m_keyHas.put(key, val);
		}
	}
}
