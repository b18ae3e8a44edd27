/*
 * Holds one version of a bank credit contract as a SuperVO mapped to cc_bankcontract, with key
 * pk_bankcontract. HYContractVO uses it as the head above the bank, loan, pledge, guarantee and
 * pledged-item tables. Each version is its own row with its own pk_bankcontract, while
 * pk_basecontract stays the same across versions. Only getCctypecodename adds logic beyond plain
 * access. Three attributes live only in memory or in query results: cctypecodename, logDate and
 * loanmoneyy.
 */
package nc.vo.cc.bankcontract;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * Head of the bank credit contract (bill 36CU), table cc_bankcontract. Versioned by
 * (pk_basecontract, contractversion). cctypecodename, logDate and loanmoneyy are not columns.
 */
public class BankContractVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_bankcontract, pk_basecontract, bankcontractid, cctypecode, cctypecodename,
			loantype, pk_bank, pk_corp, pk_currtype, pk_debitunit, pk_settleunit, vapproveid,
			vapprovenote, vbillno, voperatorid, vterminateid;
	/**
	 * control and vbillstatus are codes held as boxed Integer. A NULL column reads back as null,
	 * so compare with equals or check for null before unboxing.
	 */
	private Integer contractversion, control, vbillstatus, dr;
	private UFDate begindate, enddate, initenddate, dapprovedate, dterminatedate, logDate;
	private UFBoolean isassure, isseparate, isvalidate;
	private UFDouble moneybrate, moneyfrate, moneyy, loanmoneyy;
	private UFDateTime ts;

	public String getTableName() {return "cc_bankcontract";}
	public String getPKFieldName() {return "pk_bankcontract";}

	public String getPk_bankcontract() {return pk_bankcontract;}
	public void setPk_bankcontract(String v) {pk_bankcontract = v;}
	/**
	 * Same on every version of one contract; the pair (pk_basecontract, contractversion) picks out
	 * one version, version 0 being the first.
	 */
	public String getPk_basecontract() {return pk_basecontract;}
	public void setPk_basecontract(String v) {pk_basecontract = v;}
	public String getBankcontractid() {return bankcontractid;}
	public void setBankcontractid(String v) {bankcontractid = v;}
	/** "CORP" or "GROUP". */
	public String getCctypecode() {return cctypecode;}
	public void setCctypecode(String v) {cctypecode = v;}
	/** Display name of the credit type; the code itself when no name was set. */
	public String getCctypecodename() {return cctypecodename != null ? cctypecodename : cctypecode;}
	/**
	 * The getter tests only for null, so setting null brings back the fallback. With cctypecode
	 * "CORP" and no name set, getCctypecodename returns "CORP".
	 */
	public void setCctypecodename(String v) {cctypecodename = v;}
	public String getLoantype() {return loantype;}
	public void setLoantype(String v) {loantype = v;}
	public String getPk_bank() {return pk_bank;}
	public void setPk_bank(String v) {pk_bank = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_currtype() {return pk_currtype;}
	public void setPk_currtype(String v) {pk_currtype = v;}
	public String getPk_debitunit() {return pk_debitunit;}
	public void setPk_debitunit(String v) {pk_debitunit = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getVapproveid() {return vapproveid;}
	public void setVapproveid(String v) {vapproveid = v;}
	public String getVapprovenote() {return vapprovenote;}
	public void setVapprovenote(String v) {vapprovenote = v;}
	public String getVbillno() {return vbillno;}
	public void setVbillno(String v) {vbillno = v;}
	public String getVoperatorid() {return voperatorid;}
	public void setVoperatorid(String v) {voperatorid = v;}
	public String getVterminateid() {return vterminateid;}
	public void setVterminateid(String v) {vterminateid = v;}
	/** 0 for the first version. */
	public Integer getContractversion() {return contractversion;}
	public void setContractversion(Integer v) {contractversion = v;}
	/** 0 hard, 1 warn, 2 none, 3 custom, 5 record. */
	public Integer getControl() {return control;}
	/**
	 * BankRationQueryVO.controltype carries this same code as text, so control 1 (warn) appears
	 * there as "1".
	 */
	public void setControl(Integer v) {control = v;}
	/** 8 free, 1 approved, IRationStatus.EXECUTE / FINISH / END. */
	public Integer getVbillstatus() {return vbillstatus;}
	public void setVbillstatus(Integer v) {vbillstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDate getBegindate() {return begindate;}
	public void setBegindate(UFDate v) {begindate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
	/** The end date as first entered. */
	public UFDate getInitenddate() {return initenddate;}
	public void setInitenddate(UFDate v) {initenddate = v;}
	public UFDate getDapprovedate() {return dapprovedate;}
	public void setDapprovedate(UFDate v) {dapprovedate = v;}
	public UFDate getDterminatedate() {return dterminatedate;}
	public void setDterminatedate(UFDate v) {dterminatedate = v;}
	/** Actual end date given when the contract is finished (not a column). */
	public UFDate getLogDate() {return logDate;}
	public void setLogDate(UFDate v) {logDate = v;}
	public UFBoolean getIsassure() {return isassure;}
	public void setIsassure(UFBoolean v) {isassure = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
	public UFBoolean getIsvalidate() {return isvalidate;}
	public void setIsvalidate(UFBoolean v) {isvalidate = v;}
	public UFDouble getMoneybrate() {return moneybrate;}
	public void setMoneybrate(UFDouble v) {moneybrate = v;}
	public UFDouble getMoneyfrate() {return moneyfrate;}
	public void setMoneyfrate(UFDouble v) {moneyfrate = v;}
	public UFDouble getMoneyy() {return moneyy;}
	public void setMoneyy(UFDouble v) {moneyy = v;}
	/** Loan-type amount from cc_contract_loan (query alias, not a column). */
	public UFDouble getLoanmoneyy() {return loanmoneyy;}
	/**
	 * Set only when a query selects a value under the label loanmoneyy, for example through
	 * CcPubQueryBO.queryData, which fills beans by column name.
	 */
	public void setLoanmoneyy(UFDouble v) {loanmoneyy = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
