/*
 * Maps the cc_senddown_h row that heads both the fill-in bill and the evaluation bill, as a
 * SuperVO bean. SenddownBVO rows hang under it through pk_senddown_h, and pk_project_h points back
 * to the ProjectHVO it was issued from. The class does no work itself: vbillstatus, score and
 * pk_rate_b are written by whatever code moves the sheet through its states, and nothing here
 * checks that they agree with each other or with the body rows.
 */
package nc.vo.cc.fillin;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * Task sheet issued to one settle unit (head of the fill-in bill 36CI and the evaluation bill
 * 36CJ), table cc_senddown_h. Status ICCStatus FREE/SENDUP/SCORE/RATE; score is the sum of the
 * selected scores, pk_rate_b the grade given.
 */
public class SenddownHVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * pk_project_h links the sheet to its cc_project_h project, and pk_settleunit names the unit
	 * it was issued to. year is a String, as in ProjectHVO, so it is compared as text.
	 */
	private String pk_senddown_h, pk_corp, pk_project_h, pk_settleunit, pk_supercorp, projectname, pk_trade, year,
			pk_currtype, senddownid, voperatorid, vbillno, pk_rate_b, vapproveid, vapprovenote;
	/**
	 * vbillstatus holds an ICCStatus code as a boxed Integer. It is null until a state has been
	 * set.
	 */
	private Integer vbillstatus, dr;
	/**
	 * All four are UFDate values without a time part; only ts carries a time.
	 */
	private UFDate senddowndate, doperatedate, evaluatedate, dapprovedate;
	/**
	 * This total is stored, not computed from the body rows. It must be rewritten whenever a row's
	 * selectflag or selscore changes. For example, two selected rows with selscore 10 and 5 give
	 * 15, and unselecting the second should leave 10.
	 */
	private UFDouble score;
	private UFDateTime ts;

	/**
	 * The table name used by the persistence layer; it must match the database table.
	 */
	public String getTableName() {return "cc_senddown_h";}
	public String getPKFieldName() {return "pk_senddown_h";}

	public String getPk_senddown_h() {return pk_senddown_h;}
	public void setPk_senddown_h(String v) {pk_senddown_h = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_project_h() {return pk_project_h;}
	public void setPk_project_h(String v) {pk_project_h = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getPk_supercorp() {return pk_supercorp;}
	public void setPk_supercorp(String v) {pk_supercorp = v;}
	public String getProjectname() {return projectname;}
	public void setProjectname(String v) {projectname = v;}
	public String getPk_trade() {return pk_trade;}
	public void setPk_trade(String v) {pk_trade = v;}
	public String getYear() {return year;}
	public void setYear(String v) {year = v;}
	public String getPk_currtype() {return pk_currtype;}
	public void setPk_currtype(String v) {pk_currtype = v;}
	public String getSenddownid() {return senddownid;}
	public void setSenddownid(String v) {senddownid = v;}
	public String getVoperatorid() {return voperatorid;}
	public void setVoperatorid(String v) {voperatorid = v;}
	public String getVbillno() {return vbillno;}
	public void setVbillno(String v) {vbillno = v;}
	public String getPk_rate_b() {return pk_rate_b;}
	public void setPk_rate_b(String v) {pk_rate_b = v;}
	public String getVapproveid() {return vapproveid;}
	public void setVapproveid(String v) {vapproveid = v;}
	public String getVapprovenote() {return vapprovenote;}
	public void setVapprovenote(String v) {vapprovenote = v;}
	public Integer getVbillstatus() {return vbillstatus;}
	public void setVbillstatus(Integer v) {vbillstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDate getSenddowndate() {return senddowndate;}
	public void setSenddowndate(UFDate v) {senddowndate = v;}
	public UFDate getDoperatedate() {return doperatedate;}
	public void setDoperatedate(UFDate v) {doperatedate = v;}
	public UFDate getEvaluatedate() {return evaluatedate;}
	public void setEvaluatedate(UFDate v) {evaluatedate = v;}
	public UFDate getDapprovedate() {return dapprovedate;}
	public void setDapprovedate(UFDate v) {dapprovedate = v;}
	public UFDouble getScore() {return score;}
	public void setScore(UFDouble v) {score = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
