/*
 * After a bank contract is saved, counts the non-deleted rows in cc_bankcontract with the same
 * bankcontractid and version 0 (a null version counts as 0). It rejects the save with a localized
 * business exception when more than one such row exists; other actions are not checked.
 */
package nc.bs.cc.bankcontract;

import java.util.Vector;

import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.business.IBDBusiCheck;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.trade.pub.IBDACTION;

/**
 * 银行合同的后业务校验类
 */
public class BankConBusiCheck implements IBDACTION, IBDBusiCheck {

	public BankConBusiCheck() {
		super();
	}

	public void check(int intBdAction, AggregatedValueObject vo, Object userObj)
			throws Exception {

		 
	}

	/**
	 * 操作完成后的校验
	 * 
	 * @param intBdAction
	 *            int
	 * @param billVo
	 *            AggregatedValueObject
	 * @param userObj
	 *            Object
	 */
	public void dealAfter(int intBdAction, AggregatedValueObject billVo,
			Object userObj) throws Exception {
		BankContractVO voBank = (BankContractVO) billVo.getParentVO();
		if (IBDACTION.SAVE == intBdAction) {
			// 校验同一合同编号下初始版本的银行合同不能重复
			HYSuperDMO dmo = new HYSuperDMO();
			// This runs after the save, so the row just written is counted too, and only a count
			// above 1 means a second initial version exists. Quotes in the id are doubled so it
			// stays one SQL string literal.
			String sSQL = "select count(pk_bankcontract) from cc_bankcontract where isnull(dr,0)=0 and bankcontractid='"
					+ String.valueOf(voBank.getBankcontractid()).replace("'", "''")
					+ "' and isnull(contractversion,0)=0";
			Vector vecResult = dmo.executeQuerySQL(sSQL);

			// The count is in the first column of the first result row and is parsed from its
			// text.
			if ((new Integer(((Vector) vecResult.get(0)).get(0).toString()))
					.intValue() > 1) {
				throw new CCBusinessException(nc.bs.ml.NCLangResOnserver
						.getInstance().getStrByID("36244010",
								"UPP36244010-000003"));
			}
		}

	}

}
