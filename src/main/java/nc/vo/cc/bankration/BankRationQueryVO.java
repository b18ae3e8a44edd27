/*
 * Holds one cc_bankration row as a SuperVO keyed by pk_bankration. The row carries the credit
 * amounts of either one loan type of a contract or the whole contract. pk_bankcontract holds the
 * key of the contract that the credit belongs to. rationstatus and contractno come only from query
 * results, and the five amounts are kept side by side without any derivation here.
 */
package nc.vo.cc.bankration;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * Bank credit of one contract (per loan type when the contract is separated), table
 * cc_bankration. contractno and rationstatus are query aliases, not columns.
 */
public class BankRationQueryVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_bankration, pk_bankcontract, pk_corp, pk_bank, pk_currtype, pk_settleunit,
			pk_debitunit, loantype, cctypecode, controltype, contractno;
	/**
	 * Five boxed UFDouble amounts; a NULL column leaves the field null rather than zero, so any
	 * sum over them must handle null.
	 */
	private UFDouble moneyy, initapply, initused, applymoneyy, usedmoneyy;
	private UFDate begindate, enddate;
	private Integer rationstatus, dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_bankration";}
	public String getPKFieldName() {return "pk_bankration";}

	public String getPk_bankration() {return pk_bankration;}
	public void setPk_bankration(String v) {pk_bankration = v;}
	public String getPk_bankcontract() {return pk_bankcontract;}
	public void setPk_bankcontract(String v) {pk_bankcontract = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_bank() {return pk_bank;}
	public void setPk_bank(String v) {pk_bank = v;}
	public String getPk_currtype() {return pk_currtype;}
	public void setPk_currtype(String v) {pk_currtype = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getPk_debitunit() {return pk_debitunit;}
	public void setPk_debitunit(String v) {pk_debitunit = v;}
	/** Null when the contract is not separated by loan type. */
	public String getLoantype() {return loantype;}
	/**
	 * When the contract is not separated, loantype is null, so grouping or matching these rows by
	 * loan type has to treat null as its own case.
	 */
	public void setLoantype(String v) {loantype = v;}
	public String getCctypecode() {return cctypecode;}
	public void setCctypecode(String v) {cctypecode = v;}
	/** The contract's control code as text. */
	public String getControltype() {return controltype;}
	/**
	 * Held as a String even though BankContractVO.control is an Integer, so control 3 (custom)
	 * reads here as "3".
	 */
	public void setControltype(String v) {controltype = v;}
	public String getContractno() {return contractno;}
	/**
	 * CcPubQueryBO.queryData fills beans by column name, so contractno and rationstatus are set
	 * only when the SQL selects values under those labels.
	 */
	public void setContractno(String v) {contractno = v;}
	public Integer getRationstatus() {return rationstatus;}
	public void setRationstatus(Integer v) {rationstatus = v;}
	public UFDouble getMoneyy() {return moneyy;}
	public void setMoneyy(UFDouble v) {moneyy = v;}
	public UFDouble getInitapply() {return initapply;}
	public void setInitapply(UFDouble v) {initapply = v;}
	public UFDouble getInitused() {return initused;}
	public void setInitused(UFDouble v) {initused = v;}
	public UFDouble getApplymoneyy() {return applymoneyy;}
	public void setApplymoneyy(UFDouble v) {applymoneyy = v;}
	public UFDouble getUsedmoneyy() {return usedmoneyy;}
	public void setUsedmoneyy(UFDouble v) {usedmoneyy = v;}
	public UFDate getBegindate() {return begindate;}
	public void setBegindate(UFDate v) {begindate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
