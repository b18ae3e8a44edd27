/*
 * Value object for one cc_contract_loan row: an amount for one loan type under a contract, ration
 * or adjustment. The three overrides give SuperVO the table, the key pk_id and the parent key
 * pk_parent. Nothing here checks the loan type or the amount.
 */
package nc.vo.cc.pub.ration;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/** Amount per loan type. Table cc_contract_loan, child of a contract, ration or adjustment through pk_parent. */
public class ContractLoanVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * loantype holds a loan-type code. RationEnumVO.LOANTYPE names this same column, and
	 * RationEnumVO.getLoanTypes returns the known codes.
	 */
	private String pk_id, pk_parent, loantype;
	private UFDouble moneyy;
	private Integer dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_contract_loan";}
	public String getPKFieldName() {return "pk_id";}
	public String getParentPKFieldName() {return "pk_parent";}

	public String getPk_id() {return pk_id;}
	public void setPk_id(String v) {pk_id = v;}
	public String getPk_parent() {return pk_parent;}
	public void setPk_parent(String v) {pk_parent = v;}
	public String getLoantype() {return loantype;}
	public void setLoantype(String v) {loantype = v;}
	public UFDouble getMoneyy() {return moneyy;}
	public void setMoneyy(UFDouble v) {moneyy = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
