/*
 * Holds one cc_inneradjust row, plus credit-line fields read together with it, as a SuperVO with
 * fixed table and key names. AdjustRationBillSave stores it as the bill head through saveVO. It
 * then uses the returned key as pk_parent of the guarantee, pledged-item and loan rows.
 * HYAdjustCreditVO carries it as the head and again as the row type of its version table.
 */
package nc.vo.cc.adjcredit;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * One version of a credit-line adjustment (bill 36CP), table cc_inneradjust, versioned per
 * pk_ration by ver. Head of the bill and row of its version table. The attributes after the
 * columns come from the joined cc_innerration / cc_rationmain rows and are not stored:
 * rationsetts is the ts of cc_rationmain, apk_ration and pk_corp1 are aliases of the line's keys.
 */
public class AdjustRationVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	// columns of cc_inneradjust
	private String pk_adjust, pk_ration, pk_corp, vbillno, voperatorid, vapproveid, vapprovenote, pk_rate_b;
	/**
	 * Numeric columns are boxed Integer and UFDouble, so a NULL column leaves the field null
	 * rather than zero.
	 */
	private Integer ver, vbillstatus, dr;
	private UFDouble adjvalue, finalvalue;
	private UFDate doperatedate, dapprovedate;
	private UFDateTime ts;
	// joined, not stored
	private String apk_ration, pk_corp1, yearunit, pk_curr, pk_settleunit, pk_rationmain;
	/**
	 * When read through CcPubQueryBO.queryData, which fills beans by column name, these joined
	 * fields stay null unless the SQL selects values under exactly these names.
	 */
	private Integer control;
	private UFBoolean isassure, isseparate;
	private Boolean allowadjust;
	private UFDouble moneybrate, moneyfrate, ccration, adjustrate;
	private UFDate begindate, enddate;
	/**
	 * Holds the ts of cc_rationmain, kept apart from ts, which belongs to this cc_inneradjust row;
	 * both are UFDateTime.
	 */
	public UFDateTime rationsetts;

	public String getTableName() {return "cc_inneradjust";}
	public String getPKFieldName() {return "pk_adjust";}

	/**
	 * This is the key that saveVO returns in AdjustRationBillSave.saveBill; the bill's guarantee,
	 * pledged-item and loan rows receive it as pk_parent.
	 */
	public String getPk_adjust() {return pk_adjust;}
	public void setPk_adjust(String v) {pk_adjust = v;}
	/**
	 * Shared by every version of the same line, while each version has its own pk_adjust.
	 */
	public String getPk_ration() {return pk_ration;}
	public void setPk_ration(String v) {pk_ration = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getVbillno() {return vbillno;}
	public void setVbillno(String v) {vbillno = v;}
	public String getVoperatorid() {return voperatorid;}
	public void setVoperatorid(String v) {voperatorid = v;}
	public String getVapproveid() {return vapproveid;}
	public void setVapproveid(String v) {vapproveid = v;}
	public String getVapprovenote() {return vapprovenote;}
	public void setVapprovenote(String v) {vapprovenote = v;}
	public String getPk_rate_b() {return pk_rate_b;}
	public void setPk_rate_b(String v) {pk_rate_b = v;}
	public Integer getVer() {return ver;}
	public void setVer(Integer v) {ver = v;}
	/** 8 free (new version), 1 approved. */
	public Integer getVbillstatus() {return vbillstatus;}
	public void setVbillstatus(Integer v) {vbillstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDouble getAdjvalue() {return adjvalue;}
	public void setAdjvalue(UFDouble v) {adjvalue = v;}
	public UFDouble getFinalvalue() {return finalvalue;}
	public void setFinalvalue(UFDouble v) {finalvalue = v;}
	public UFDate getDoperatedate() {return doperatedate;}
	public void setDoperatedate(UFDate v) {doperatedate = v;}
	public UFDate getDapprovedate() {return dapprovedate;}
	public void setDapprovedate(UFDate v) {dapprovedate = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}

	/**
	 * apk_ration and pk_corp1 exist because a join that selects the line's pk_ration and pk_corp
	 * needs other labels; the plain names already belong to this row's own columns.
	 */
	public String getApk_ration() {return apk_ration;}
	public void setApk_ration(String v) {apk_ration = v;}
	public String getPk_corp1() {return pk_corp1;}
	public void setPk_corp1(String v) {pk_corp1 = v;}
	public String getYearunit() {return yearunit;}
	public void setYearunit(String v) {yearunit = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getPk_rationmain() {return pk_rationmain;}
	public void setPk_rationmain(String v) {pk_rationmain = v;}
	public Integer getControl() {return control;}
	public void setControl(Integer v) {control = v;}
	public UFBoolean getIsassure() {return isassure;}
	public void setIsassure(UFBoolean v) {isassure = v;}
	public UFBoolean getIsseparate() {return isseparate;}
	public void setIsseparate(UFBoolean v) {isseparate = v;}
	/** Whether the line may be adjusted ('Y' in cc_innerration). */
	public Boolean getAllowadjust() {return allowadjust;}
	/**
	 * Unlike isassure and isseparate, this is a java.lang.Boolean, so testing a null value in an
	 * if throws NullPointerException on unboxing.
	 */
	public void setAllowadjust(Boolean v) {allowadjust = v;}
	public UFDouble getMoneybrate() {return moneybrate;}
	public void setMoneybrate(UFDouble v) {moneybrate = v;}
	public UFDouble getMoneyfrate() {return moneyfrate;}
	public void setMoneyfrate(UFDouble v) {moneyfrate = v;}
	public UFDouble getCcration() {return ccration;}
	public void setCcration(UFDouble v) {ccration = v;}
	/** adjvalue in percent of ccration. */
	public UFDouble getAdjustrate() {return adjustrate;}
	/**
	 * Nothing here derives the value from adjvalue and ccration. For ccration 2,000,000 and
	 * adjvalue 100,000, the rate to set is 5.
	 */
	public void setAdjustrate(UFDouble v) {adjustrate = v;}
	public UFDate getBegindate() {return begindate;}
	public void setBegindate(UFDate v) {begindate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
	public UFDateTime getRationsetts() {return rationsetts;}
	public void setRationsetts(UFDateTime v) {rationsetts = v;}
}
