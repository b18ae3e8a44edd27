/*
 * Maps one row of cc_busdata as a SuperVO bean. getTableName and getPKFieldName tell the
 * platform's persistence layer which table and key column to use, and the getters and setters
 * carry the columns. BusDataAdapter is the subclass that fills most columns from an ICcControl
 * request. The class enforces no rule between fields, so the values of action, actiontype,
 * rationtype and isvalidate are whatever the caller set.
 */
package nc.vo.cc.ccbusdata;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/** One credit-control event of a business bill (apply, release, refuse ...), table cc_busdata. */
public class CcBusDataVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * pk_busbill and pk_bill both receive the business bill PK when BusDataAdapter builds the row,
	 * and pk_busrefbill receives the upstream bill PK. billcode is not filled by the adapter.
	 */
	private String pk_busdata, pk_busbill, pk_busrefbill, pk_bill, billcode, action, actiontype,
			pk_curr, pk_debitunit, pk_loanbank, pk_bankdetail, rationsubtype, bussubtype,
			busdetailtype, datasource, originaltype, isvalidate;
	/**
	 * BusDataAdapter copies getCcAmount as is, without changing its sign. A negated amount for a
	 * release or refusal must therefore already be negative in the request.
	 */
	private UFDouble ration;
	/**
	 * BusDataAdapter fills busdate and startdate only. enddate stays null unless it is set
	 * elsewhere.
	 */
	private UFDate busdate, startdate, enddate;
	/**
	 * Both fields are boxed, so they can be null. rationtype receives the request's ccType, and dr
	 * is not touched by the adapter.
	 */
	private Integer rationtype, dr;
	private UFDateTime ts;

	/**
	 * The table name must match the database table that the persistence layer builds its SQL for.
	 */
	public String getTableName() {return "cc_busdata";}
	/**
	 * pk_busdata carries this key. A row fresh from BusDataAdapter has it null.
	 */
	public String getPKFieldName() {return "pk_busdata";}

	public String getPk_busdata() {return pk_busdata;}
	public void setPk_busdata(String v) {pk_busdata = v;}
	public String getPk_busbill() {return pk_busbill;}
	public void setPk_busbill(String v) {pk_busbill = v;}
	public String getPk_busrefbill() {return pk_busrefbill;}
	public void setPk_busrefbill(String v) {pk_busrefbill = v;}
	public String getPk_bill() {return pk_bill;}
	public void setPk_bill(String v) {pk_bill = v;}
	public String getBillcode() {return billcode;}
	public void setBillcode(String v) {billcode = v;}
	/** "add" or "del". */
	public String getAction() {return action;}
	public void setAction(String v) {action = v;}
	/** "use", "rel", "refuse" or "unapprove". */
	public String getActiontype() {return actiontype;}
	public void setActiontype(String v) {actiontype = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getPk_debitunit() {return pk_debitunit;}
	public void setPk_debitunit(String v) {pk_debitunit = v;}
	public String getPk_loanbank() {return pk_loanbank;}
	public void setPk_loanbank(String v) {pk_loanbank = v;}
	public String getPk_bankdetail() {return pk_bankdetail;}
	public void setPk_bankdetail(String v) {pk_bankdetail = v;}
	/** "CORP" or "GROUP". */
	public String getRationsubtype() {return rationsubtype;}
	public void setRationsubtype(String v) {rationsubtype = v;}
	public String getBussubtype() {return bussubtype;}
	public void setBussubtype(String v) {bussubtype = v;}
	/** Loan type. */
	public String getBusdetailtype() {return busdetailtype;}
	public void setBusdetailtype(String v) {busdetailtype = v;}
	/** "CDM" or "FBM". */
	public String getDatasource() {return datasource;}
	public void setDatasource(String v) {datasource = v;}
	public String getOriginaltype() {return originaltype;}
	public void setOriginaltype(String v) {originaltype = v;}
	/** "Y" when the record is under control. */
	public String getIsvalidate() {return isvalidate;}
	/**
	 * The adapter stores whatever the CONTROL entry's toString gives, so values other than "Y" can
	 * appear here.
	 */
	public void setIsvalidate(String v) {isvalidate = v;}
	/** Amount; releases and refusals are stored negated. */
	public UFDouble getRation() {return ration;}
	public void setRation(UFDouble v) {ration = v;}
	public UFDate getBusdate() {return busdate;}
	public void setBusdate(UFDate v) {busdate = v;}
	public UFDate getStartdate() {return startdate;}
	public void setStartdate(UFDate v) {startdate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
	/** 0 inner ration, 1 bank contract. */
	public Integer getRationtype() {return rationtype;}
	public void setRationtype(Integer v) {rationtype = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
