/*
 * Holds the ration that one control request is checked against, either an inner ration or a bank
 * contract. Scalar fields are filled by name from query rows or by setters. A BankContractVO and
 * an ICcReturn ride along beside them, and nothing here maps the object to a table.
 */
package nc.vo.cc.pubcontrol;

import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.control.ICcReturn;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/**
 * The ration (inner ration or bank contract) a control request is checked against. Not persisted:
 * filled from query rows (column aliases) and by setters.
 */
public class RationControlVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * These field names must match the query's column aliases. If a field is renamed without
	 * changing the alias, that field stays null after filling.
	 */
	private String pk_ration, pk_rationmain, pk_adjust, pk_settleunit, pk_curr, yearunit, pk_basdoc,
			pk_settlecent, pk_corp;
	/**
	 * These are Integer rather than int, so a missing or null column stays null instead of reading
	 * as zero. Check for null before unboxing, for example when comparing control with 0.
	 */
	private Integer adjustdr, rationstatus, adjuststatus, control;
	private UFBoolean isseparate;
	/**
	 * Both amounts are UFDouble and may be null. Nothing in this class relates finalvalue to
	 * originalvalue.
	 */
	private UFDouble finalvalue, originalvalue;
	/**
	 * Within this class only setBankControlVO writes this field, so it is null until a caller sets
	 * it.
	 */
	private BankContractVO bankControlVO;
	/**
	 * Within this class only setReturnVo writes this field, so it is null until a caller sets it.
	 */
	private ICcReturn returnVo;

	public String getPk_ration() {return pk_ration;}
	public void setPk_ration(String v) {pk_ration = v;}
	public String getPk_rationmain() {return pk_rationmain;}
	public void setPk_rationmain(String v) {pk_rationmain = v;}
	public Integer getAdjustdr() {return adjustdr;}
	public void setAdjustdr(Integer v) {adjustdr = v;}
	public Integer getRationstatus() {return rationstatus;}
	public void setRationstatus(Integer v) {rationstatus = v;}
	public Integer getAdjuststatus() {return adjuststatus;}
	public void setAdjuststatus(Integer v) {adjuststatus = v;}
	public String getPk_adjust() {return pk_adjust;}
	public void setPk_adjust(String v) {pk_adjust = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getYearunit() {return yearunit;}
	public void setYearunit(String v) {yearunit = v;}
	public UFDouble getFinalvalue() {return finalvalue;}
	public void setFinalvalue(UFDouble v) {finalvalue = v;}
	public UFDouble getOriginalvalue() {return originalvalue;}
	public void setOriginalvalue(UFDouble v) {originalvalue = v;}
	/** 0 control, 1 warn only, 2 record only, 3 customer, 5 bank record. */
	public Integer getControl() {return control;}
	public void setControl(Integer v) {control = v;}
	public String getPk_basdoc() {return pk_basdoc;}
	public void setPk_basdoc(String v) {pk_basdoc = v;}
	public String getPk_settlecent() {return pk_settlecent;}
	public void setPk_settlecent(String v) {pk_settlecent = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public BankContractVO getBankControlVO() {return bankControlVO;}
	public void setBankControlVO(BankContractVO v) {bankControlVO = v;}
	public ICcReturn getReturnVo() {return returnVo;}
	public void setReturnVo(ICcReturn v) {returnVo = v;}
}
