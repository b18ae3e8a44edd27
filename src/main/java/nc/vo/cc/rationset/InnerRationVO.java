/*
 * Internal credit line granted to one settle unit under a cc_rationmain setting. It holds a credit
 * amount, two further amounts, validity dates, grade, control mode, status, and the adjust,
 * separate and assure flags. The two overrides map it to cc_innerration with key pk_ration. Fields
 * change only through the accessors, so defaults and validation are left to callers.
 */
package nc.vo.cc.rationset;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * Internal credit line of one settle unit, table cc_innerration, under a cc_rationmain row
 * (pk_rationmain). selectflag is a screen flag, not a column.
 */
public class InnerRationVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_ration, pk_rationmain, pk_settleunit, ccrate;
	private UFDouble ccration, moneybrate, moneyfrate;
	/**
	 * These are date-only UFDate values. Nothing here checks that begindate comes before enddate.
	 */
	private UFDate begindate, enddate;
	private UFBoolean allowadjust, isseparate, isassure, selectflag;
	/**
	 * Integer, not int, so unset control or status stays null. Unbox only after a null check.
	 */
	private Integer control, rationstatus, dr;
	private UFDateTime ts;

	/**
	 * Unlike the Contract*VO children, this class names no parent key. pk_rationmain is therefore
	 * an ordinary field that callers fill themselves.
	 */
	public String getTableName() {return "cc_innerration";}
	public String getPKFieldName() {return "pk_ration";}

	public String getPk_ration() {return pk_ration;}
	public void setPk_ration(String v) {pk_ration = v;}
	public String getPk_rationmain() {return pk_rationmain;}
	public void setPk_rationmain(String v) {pk_rationmain = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	/** Grade of the unit: a cc_rate_b key (or a grade name on the default rows). */
	public String getCcrate() {return ccrate;}
	public void setCcrate(String v) {ccrate = v;}
	public UFDouble getCcration() {return ccration;}
	public void setCcration(UFDouble v) {ccration = v;}
	public UFDouble getMoneybrate() {return moneybrate;}
	public void setMoneybrate(UFDouble v) {moneybrate = v;}
	public UFDouble getMoneyfrate() {return moneyfrate;}
	public void setMoneyfrate(UFDouble v) {moneyfrate = v;}
	public UFDate getBegindate() {return begindate;}
	public void setBegindate(UFDate v) {begindate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
	public UFBoolean getAllowadjust() {return allowadjust;}
	public void setAllowadjust(UFBoolean v) {allowadjust = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
	public UFBoolean getIsassure() {return isassure;}
	public void setIsassure(UFBoolean v) {isassure = v;}
	public UFBoolean getSelectflag() {return selectflag;}
	public void setSelectflag(UFBoolean v) {selectflag = v;}
	/** 0 hard, 1 warn, 2 none, 3 custom. */
	public Integer getControl() {return control;}
	public void setControl(Integer v) {control = v;}
	public Integer getRationstatus() {return rationstatus;}
	public void setRationstatus(Integer v) {rationstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
