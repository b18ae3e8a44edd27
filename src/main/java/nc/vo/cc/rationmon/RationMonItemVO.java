/*
 * One row of the credit-line monitor for a settle unit, optionally split by loan type. It holds
 * the contract number, control mode text, grade, separate flag, status and ten amounts. Every
 * value comes from a setter, so totals and remainder hold whatever the builder stored and are
 * never recomputed here when their parts change. RationMonVO groups these rows under one
 * RationMonHeadVO.
 */
package nc.vo.cc.rationmon;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/**
 * One monitored credit line (settle unit, optionally per loan type) with its amounts: ration,
 * adjusted ration, applied/used before and in the year, totals and remainder. Not stored.
 */
public class RationMonItemVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * pk_rationmon has the same name as RationMonHeadVO's field and is kept as a plain String.
	 * ccrate is text, as on InnerRationVO.
	 */
	private String pk_rationmon, pk_ration, pk_settleunit, loantype, contractno, cflag, ccrate;
	private UFBoolean isseparate;
	/**
	 * rationstatus is an Integer, so it is null until set.
	 */
	private Integer rationstatus;
	/**
	 * All ten amounts start as null. Code that sums or compares them, for example rationall minus
	 * usetotal, must first decide how a null counts.
	 */
	private UFDouble ration, rationafter, applybefore, applycurrent, usebefore, usecurrent, applytotal, usetotal,
			rationall, rationremainder;

	public String getPk_rationmon() {return pk_rationmon;}
	public void setPk_rationmon(String v) {pk_rationmon = v;}
	public String getPk_ration() {return pk_ration;}
	public void setPk_ration(String v) {pk_ration = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getLoantype() {return loantype;}
	public void setLoantype(String v) {loantype = v;}
	public String getContractno() {return contractno;}
	public void setContractno(String v) {contractno = v;}
	/** Control mode text. */
	public String getCflag() {return cflag;}
	public void setCflag(String v) {cflag = v;}
	public String getCcrate() {return ccrate;}
	public void setCcrate(String v) {ccrate = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
	public Integer getRationstatus() {return rationstatus;}
	public void setRationstatus(Integer v) {rationstatus = v;}
	public UFDouble getRation() {return ration;}
	public void setRation(UFDouble v) {ration = v;}
	public UFDouble getRationafter() {return rationafter;}
	public void setRationafter(UFDouble v) {rationafter = v;}
	public UFDouble getApplybefore() {return applybefore;}
	public void setApplybefore(UFDouble v) {applybefore = v;}
	public UFDouble getApplycurrent() {return applycurrent;}
	public void setApplycurrent(UFDouble v) {applycurrent = v;}
	public UFDouble getUsebefore() {return usebefore;}
	public void setUsebefore(UFDouble v) {usebefore = v;}
	public UFDouble getUsecurrent() {return usecurrent;}
	public void setUsecurrent(UFDouble v) {usecurrent = v;}
	public UFDouble getApplytotal() {return applytotal;}
	public void setApplytotal(UFDouble v) {applytotal = v;}
	public UFDouble getUsetotal() {return usetotal;}
	public void setUsetotal(UFDouble v) {usetotal = v;}
	public UFDouble getRationall() {return rationall;}
	public void setRationall(UFDouble v) {rationall = v;}
	public UFDouble getRationremainder() {return rationremainder;}
	public void setRationremainder(UFDouble v) {rationremainder = v;}
}
