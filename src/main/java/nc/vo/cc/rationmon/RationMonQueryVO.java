/*
 * One joined row of the credit-line monitor query. It pairs ration-main data (code, year,
 * currency, corp, bank document, status, control) with the inner-ration data of one settle unit
 * (pk_ration, credit amount, adjust and separate flags) and a loan type. It is a SuperVO with
 * accessors only and no table override.
 */
package nc.vo.cc.rationmon;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/** One row of the credit-line monitor query (cc_rationmain + cc_innerration + loan type). */
public class RationMonQueryVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * These names echo the columns on RationMainVO, InnerRationVO and ContractLoanVO. However,
	 * yearunit is a String here while RationMainVO stores it as an Integer, so copying between
	 * them needs a conversion.
	 */
	private String pk_ration, code, pk_rationmain, yearunit, pk_curr, pk_corp, pk_settleunit, loantype, pk_bankdoc;
	/**
	 * ccration has the same name and type as InnerRationVO.ccration, and it may be null.
	 */
	private UFDouble ccration;
	/**
	 * These are Integer, so absent values stay null instead of reading as zero.
	 */
	private Integer control, rationstatus;
	private UFBoolean allowadjust, isseparate;

	public String getPk_ration() {return pk_ration;}
	public void setPk_ration(String v) {pk_ration = v;}
	public String getCode() {return code;}
	public void setCode(String v) {code = v;}
	public String getPk_rationmain() {return pk_rationmain;}
	public void setPk_rationmain(String v) {pk_rationmain = v;}
	public String getYearunit() {return yearunit;}
	public void setYearunit(String v) {yearunit = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getLoantype() {return loantype;}
	public void setLoantype(String v) {loantype = v;}
	public String getPk_bankdoc() {return pk_bankdoc;}
	public void setPk_bankdoc(String v) {pk_bankdoc = v;}
	public UFDouble getCcration() {return ccration;}
	public void setCcration(UFDouble v) {ccration = v;}
	public Integer getControl() {return control;}
	public void setControl(Integer v) {control = v;}
	/** Status of the cc_rationmain row. */
	public Integer getRationstatus() {return rationstatus;}
	public void setRationstatus(Integer v) {rationstatus = v;}
	public UFBoolean getAllowadjust() {return allowadjust;}
	public void setAllowadjust(UFBoolean v) {allowadjust = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
}
