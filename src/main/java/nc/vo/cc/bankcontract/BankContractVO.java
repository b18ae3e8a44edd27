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
			contractcode, contracttype, loantype, periodunit, pk_bank, pk_corp, pk_currtype,
			pk_debitunit, pk_settleunit, vapproveid, vapprovenote, vbillno, voperatorid, vterminateid;
	private Integer constatus, contractversion, control, period, vbillstatus, dr;
	private UFDate begindate, enddate, initenddate, dapprovedate, doperatedate, dterminatedate,
			signdate, systerminatedate, logDate;
	private UFBoolean isassure, isseal, isseparate, isvalidate;
	private UFDouble interestrate, moneyb, moneybrate, moneyf, moneyfrate, moneyy, loanmoneyy;
	private UFDateTime ts;

	public String getTableName() {return "cc_bankcontract";}
	public String getPKFieldName() {return "pk_bankcontract";}

	public String getPk_bankcontract() {return pk_bankcontract;}
	public void setPk_bankcontract(String v) {pk_bankcontract = v;}
	public String getPk_basecontract() {return pk_basecontract;}
	public void setPk_basecontract(String v) {pk_basecontract = v;}
	public String getBankcontractid() {return bankcontractid;}
	public void setBankcontractid(String v) {bankcontractid = v;}
	/** "CORP" or "GROUP". */
	public String getCctypecode() {return cctypecode;}
	public void setCctypecode(String v) {cctypecode = v;}
	/** Display name of the credit type; the code itself when no name was set. */
	public String getCctypecodename() {return cctypecodename != null ? cctypecodename : cctypecode;}
	public void setCctypecodename(String v) {cctypecodename = v;}
	public String getContractcode() {return contractcode;}
	public void setContractcode(String v) {contractcode = v;}
	public String getContracttype() {return contracttype;}
	public void setContracttype(String v) {contracttype = v;}
	public String getLoantype() {return loantype;}
	public void setLoantype(String v) {loantype = v;}
	public String getPeriodunit() {return periodunit;}
	public void setPeriodunit(String v) {periodunit = v;}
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
	public Integer getConstatus() {return constatus;}
	public void setConstatus(Integer v) {constatus = v;}
	/** 0 for the first version. */
	public Integer getContractversion() {return contractversion;}
	public void setContractversion(Integer v) {contractversion = v;}
	/** 0 hard, 1 warn, 2 none, 3 custom, 5 record. */
	public Integer getControl() {return control;}
	public void setControl(Integer v) {control = v;}
	public Integer getPeriod() {return period;}
	public void setPeriod(Integer v) {period = v;}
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
	public UFDate getDoperatedate() {return doperatedate;}
	public void setDoperatedate(UFDate v) {doperatedate = v;}
	public UFDate getDterminatedate() {return dterminatedate;}
	public void setDterminatedate(UFDate v) {dterminatedate = v;}
	public UFDate getSigndate() {return signdate;}
	public void setSigndate(UFDate v) {signdate = v;}
	public UFDate getSysterminatedate() {return systerminatedate;}
	public void setSysterminatedate(UFDate v) {systerminatedate = v;}
	/** Actual end date given when the contract is finished (not a column). */
	public UFDate getLogDate() {return logDate;}
	public void setLogDate(UFDate v) {logDate = v;}
	public UFBoolean getIsassure() {return isassure;}
	public void setIsassure(UFBoolean v) {isassure = v;}
	public UFBoolean getIsseal() {return isseal;}
	public void setIsseal(UFBoolean v) {isseal = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
	public UFBoolean getIsvalidate() {return isvalidate;}
	public void setIsvalidate(UFBoolean v) {isvalidate = v;}
	public UFDouble getInterestrate() {return interestrate;}
	public void setInterestrate(UFDouble v) {interestrate = v;}
	public UFDouble getMoneyb() {return moneyb;}
	public void setMoneyb(UFDouble v) {moneyb = v;}
	public UFDouble getMoneybrate() {return moneybrate;}
	public void setMoneybrate(UFDouble v) {moneybrate = v;}
	public UFDouble getMoneyf() {return moneyf;}
	public void setMoneyf(UFDouble v) {moneyf = v;}
	public UFDouble getMoneyfrate() {return moneyfrate;}
	public void setMoneyfrate(UFDouble v) {moneyfrate = v;}
	public UFDouble getMoneyy() {return moneyy;}
	public void setMoneyy(UFDouble v) {moneyy = v;}
	/** Loan-type amount from cc_contract_loan (query alias, not a column). */
	public UFDouble getLoanmoneyy() {return loanmoneyy;}
	public void setLoanmoneyy(UFDouble v) {loanmoneyy = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
