/*
 * Main row of an internal credit-line setting in cc_rationmain, keyed by pk_rationmain. It holds
 * the corp, currency, bank document, code and name, year, bill status, and the operator and
 * approver with dates and note. InnerRationVO rows carry this key in their own pk_rationmain
 * field. The two overrides give SuperVO the table and key, with no parent key since this is the
 * top row.
 */
package nc.vo.cc.rationset;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;

/** Main row of an internal credit-line setting (bill 36CL), table cc_rationmain. */
public class RationMainVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_rationmain, pk_corp, pk_curr, pk_bankdoc, code, name, voperatorid, vapproveid,
			vapprovenote;
	/**
	 * yearunit is an Integer here, while RationMonQueryVO and RationMonHeadVO hold the year as a
	 * String. Values copied between them must be turned into or parsed from text.
	 */
	private Integer yearunit, vbillstatus, dr;
	private UFDate doperatedate, dapprovedate;
	private UFDateTime ts;

	/**
	 * The table and key named here must match the columns that InnerRationVO's pk_rationmain
	 * refers to.
	 */
	public String getTableName() {return "cc_rationmain";}
	public String getPKFieldName() {return "pk_rationmain";}

	public String getPk_rationmain() {return pk_rationmain;}
	public void setPk_rationmain(String v) {pk_rationmain = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getPk_bankdoc() {return pk_bankdoc;}
	public void setPk_bankdoc(String v) {pk_bankdoc = v;}
	public String getCode() {return code;}
	public void setCode(String v) {code = v;}
	public String getName() {return name;}
	public void setName(String v) {name = v;}
	public String getVoperatorid() {return voperatorid;}
	public void setVoperatorid(String v) {voperatorid = v;}
	public String getVapproveid() {return vapproveid;}
	public void setVapproveid(String v) {vapproveid = v;}
	public String getVapprovenote() {return vapprovenote;}
	public void setVapprovenote(String v) {vapprovenote = v;}
	public Integer getYearunit() {return yearunit;}
	public void setYearunit(Integer v) {yearunit = v;}
	/** 8 free, 1 approved, then IRationStatus EXECUTE/FINISH/END. */
	public Integer getVbillstatus() {return vbillstatus;}
	public void setVbillstatus(Integer v) {vbillstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDate getDoperatedate() {return doperatedate;}
	public void setDoperatedate(UFDate v) {doperatedate = v;}
	public UFDate getDapprovedate() {return dapprovedate;}
	public void setDapprovedate(UFDate v) {dapprovedate = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
