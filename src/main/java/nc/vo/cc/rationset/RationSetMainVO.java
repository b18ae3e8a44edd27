/*
 * Presents one credit-line head as a single value object spread over two stores. The
 * cc_innerration values live in this object's own fields, while every cc_rationmain accessor
 * forwards to the held RationMainVO. getTableName and getPKFieldName delegate to that same object,
 * so table-driven work on this head addresses cc_rationmain and its key. Replacing the held object
 * through setMainvo changes what every forwarded getter returns at once, while the cc_innerration
 * fields keep their values.
 */
package nc.vo.cc.rationset;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * Head of bill 36CL: one cc_innerration row joined with its cc_rationmain row. The cc_rationmain
 * fields (key pk_rationmain, status, ts, dr ...) are read and written through the RationMainVO it
 * holds, so writing getMainvo() stores the head's status and setMainvo() gives the head the
 * stored state. The head's table and key are those of cc_rationmain.
 */
public class RationSetMainVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * Never null: it starts as an empty RationMainVO and setMainvo turns null into a new empty
	 * one, so the forwarding accessors below call it without a check.
	 */
	private RationMainVO m = new RationMainVO();
	private String pk_ration, pk_settleunit, ccrate;
	private UFDouble ccration, moneybrate, moneyfrate;
	private UFDate begindate, enddate;
	private UFBoolean allowadjust, isseparate, isassure;
	private Integer control, rationstatus;

	/**
	 * Both names come from the held object, so an operation driven by table and key name reaches
	 * cc_rationmain, not cc_innerration.
	 */
	public String getTableName() {return m.getTableName();}
	public String getPKFieldName() {return m.getPKFieldName();}

	/**
	 * Returns the held object itself, so changes made through it appear in this head's forwarded
	 * getters, and the reverse.
	 */
	public RationMainVO getMainvo() {return m;}
	/**
	 * A null argument resets the whole cc_rationmain part: pk_rationmain, vbillstatus, ts, dr and
	 * the rest then read from a fresh RationMainVO.
	 */
	public void setMainvo(RationMainVO v) {m = v == null ? new RationMainVO() : v;}

	// cc_innerration part
	public String getPk_ration() {return pk_ration;}
	public void setPk_ration(String v) {pk_ration = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	/** Latest rated grade of the unit (cc_rate_b key). */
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
	public Integer getControl() {return control;}
	public void setControl(Integer v) {control = v;}
	public Integer getRationstatus() {return rationstatus;}
	public void setRationstatus(Integer v) {rationstatus = v;}

	// cc_rationmain part, kept in the main VO
	public String getPk_rationmain() {return m.getPk_rationmain();}
	/**
	 * Setting the key here sets it on the held object, whose key field is also the one
	 * getPKFieldName reports for this head.
	 */
	public void setPk_rationmain(String v) {m.setPk_rationmain(v);}
	public String getPk_corp() {return m.getPk_corp();}
	public void setPk_corp(String v) {m.setPk_corp(v);}
	public String getPk_curr() {return m.getPk_curr();}
	public void setPk_curr(String v) {m.setPk_curr(v);}
	public String getPk_bankdoc() {return m.getPk_bankdoc();}
	public void setPk_bankdoc(String v) {m.setPk_bankdoc(v);}
	public String getCode() {return m.getCode();}
	public void setCode(String v) {m.setCode(v);}
	public String getName() {return m.getName();}
	public void setName(String v) {m.setName(v);}
	public String getVoperatorid() {return m.getVoperatorid();}
	public void setVoperatorid(String v) {m.setVoperatorid(v);}
	public String getVapproveid() {return m.getVapproveid();}
	public void setVapproveid(String v) {m.setVapproveid(v);}
	public String getVapprovenote() {return m.getVapprovenote();}
	public void setVapprovenote(String v) {m.setVapprovenote(v);}
	public Integer getYearunit() {return m.getYearunit();}
	public void setYearunit(Integer v) {m.setYearunit(v);}
	/**
	 * Status, dr and ts belong to the held object, so a later setMainvo replaces them together
	 * with the key.
	 */
	public Integer getVbillstatus() {return m.getVbillstatus();}
	public void setVbillstatus(Integer v) {m.setVbillstatus(v);}
	public Integer getDr() {return m.getDr();}
	public void setDr(Integer v) {m.setDr(v);}
	public UFDate getDoperatedate() {return m.getDoperatedate();}
	public void setDoperatedate(UFDate v) {m.setDoperatedate(v);}
	public UFDate getDapprovedate() {return m.getDapprovedate();}
	public void setDapprovedate(UFDate v) {m.setDapprovedate(v);}
	public UFDateTime getTs() {return m.getTs();}
	public void setTs(UFDateTime v) {m.setTs(v);}
}
