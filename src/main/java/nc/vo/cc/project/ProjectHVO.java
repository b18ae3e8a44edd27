/*
 * Maps the cc_project_h row of an evaluation project as a SuperVO bean. ProjectBVO rows join it
 * through pk_project_h, and SenddownHVO rows point back to it through the same column. vbillstatus
 * and the approval columns are plain storage; no state rule is enforced here.
 */
package nc.vo.cc.project;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;

/**
 * Evaluation project of one trade type, year and corp (bill 36CC head; also the head of the
 * senddown bill 36CH), table cc_project_h.
 */
public class ProjectHVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * year is a String, as in SenddownHVO, so comparisons on it are textual.
	 */
	private String pk_project_h, pk_corp, pk_trade, year, projectname, pk_currtype, voperatorid, vapproveid,
			vapprovenote;
	/**
	 * Both fields are boxed, so either may be null on a row that has not been given a state.
	 */
	private Integer vbillstatus, dr;
	private UFDate dapprovedate;
	private UFDateTime ts;

	/**
	 * The table name used by the persistence layer; it must match the database table.
	 */
	public String getTableName() {return "cc_project_h";}
	public String getPKFieldName() {return "pk_project_h";}

	public String getPk_project_h() {return pk_project_h;}
	public void setPk_project_h(String v) {pk_project_h = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_trade() {return pk_trade;}
	public void setPk_trade(String v) {pk_trade = v;}
	public String getYear() {return year;}
	public void setYear(String v) {year = v;}
	public String getProjectname() {return projectname;}
	public void setProjectname(String v) {projectname = v;}
	public String getPk_currtype() {return pk_currtype;}
	public void setPk_currtype(String v) {pk_currtype = v;}
	public String getVoperatorid() {return voperatorid;}
	public void setVoperatorid(String v) {voperatorid = v;}
	public String getVapproveid() {return vapproveid;}
	public void setVapproveid(String v) {vapproveid = v;}
	public String getVapprovenote() {return vapprovenote;}
	public void setVapprovenote(String v) {vapprovenote = v;}
	public Integer getVbillstatus() {return vbillstatus;}
	public void setVbillstatus(Integer v) {vbillstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDate getDapprovedate() {return dapprovedate;}
	public void setDapprovedate(UFDate v) {dapprovedate = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
