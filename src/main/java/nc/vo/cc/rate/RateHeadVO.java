/*
 * Head row of a grade standard in cc_rate_h, keyed by pk_rate_h. It records the corp and year, the
 * operator, and the approver with approval date and note. The two overrides point SuperVO
 * persistence at that table and key, and RateItemVO names pk_rate_h as its parent key, which ties
 * the grades to this head.
 */
package nc.vo.cc.rate;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;

/** Grade standard of one corp and year (bill 36CA head), table cc_rate_h. */
public class RateHeadVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * year is a String here, while RationMainVO keeps its yearunit as an Integer. Comparisons
	 * across the two need a conversion.
	 */
	private String pk_rate_h, pk_corp, year, voperatorid, vapproveid, vapprovenote;
	/**
	 * vbillstatus is an Integer, so an unsaved head can hold null rather than 8.
	 */
	private Integer vbillstatus, dr;
	private UFDate dapprovedate;
	private UFDateTime ts;

	/**
	 * There is no parent-key override, because this head is the top of the 36CA bill.
	 */
	public String getTableName() {return "cc_rate_h";}
	public String getPKFieldName() {return "pk_rate_h";}

	public String getPk_rate_h() {return pk_rate_h;}
	public void setPk_rate_h(String v) {pk_rate_h = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getYear() {return year;}
	public void setYear(String v) {year = v;}
	public String getVoperatorid() {return voperatorid;}
	public void setVoperatorid(String v) {voperatorid = v;}
	public String getVapproveid() {return vapproveid;}
	public void setVapproveid(String v) {vapproveid = v;}
	public String getVapprovenote() {return vapprovenote;}
	public void setVapprovenote(String v) {vapprovenote = v;}
	/** 8 free, 1 approved. */
	public Integer getVbillstatus() {return vbillstatus;}
	public void setVbillstatus(Integer v) {vbillstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDate getDapprovedate() {return dapprovedate;}
	public void setDapprovedate(UFDate v) {dapprovedate = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
