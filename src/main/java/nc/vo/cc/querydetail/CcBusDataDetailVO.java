/*
 * Describes one credit ledger entry for the usage-detail view. It holds the keys of the business
 * bill and its referenced bill, the debtor unit, lending bank and bank detail, the action with its
 * detail and sub types, data source, currency, dates and three amounts. It is a plain SuperVO with
 * accessors only and no table override.
 */
package nc.vo.cc.querydetail;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * A credit ledger row (cc_busdata) as shown in the usage detail: applyration is the row's ration;
 * busmoney and relration are computed from it.
 */
public class CcBusDataDetailVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_busdata, actiontype, busdetailtype, bussubtype, datasource, originaltype, pk_busbill,
			pk_busrefbill, pk_curr, pk_debitunit, pk_loanbank, pk_bankdetail, billcode;
	/**
	 * These are date-only UFDate values. Nothing here checks that startdate precedes enddate or
	 * that busdate falls between them.
	 */
	private UFDate busdate, startdate, enddate;
	/**
	 * dr is an Integer, so it can be null when the column is absent.
	 */
	private Integer dr;
	/**
	 * All three amounts have ordinary setters, so nothing here keeps busmoney and relration in
	 * step with applyration. Whoever changes applyration must recompute the other two.
	 */
	private UFDouble applyration, busmoney, relration;

	public String getPk_busdata() {return pk_busdata;}
	public void setPk_busdata(String v) {pk_busdata = v;}
	/** "use", "rel", ... */
	public String getActiontype() {return actiontype;}
	public void setActiontype(String v) {actiontype = v;}
	public String getBusdetailtype() {return busdetailtype;}
	public void setBusdetailtype(String v) {busdetailtype = v;}
	public String getBussubtype() {return bussubtype;}
	public void setBussubtype(String v) {bussubtype = v;}
	public String getDatasource() {return datasource;}
	public void setDatasource(String v) {datasource = v;}
	public String getOriginaltype() {return originaltype;}
	public void setOriginaltype(String v) {originaltype = v;}
	public String getPk_busbill() {return pk_busbill;}
	public void setPk_busbill(String v) {pk_busbill = v;}
	public String getPk_busrefbill() {return pk_busrefbill;}
	public void setPk_busrefbill(String v) {pk_busrefbill = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getPk_debitunit() {return pk_debitunit;}
	public void setPk_debitunit(String v) {pk_debitunit = v;}
	public String getPk_loanbank() {return pk_loanbank;}
	public void setPk_loanbank(String v) {pk_loanbank = v;}
	public String getPk_bankdetail() {return pk_bankdetail;}
	public void setPk_bankdetail(String v) {pk_bankdetail = v;}
	public String getBillcode() {return billcode;}
	public void setBillcode(String v) {billcode = v;}
	public UFDate getBusdate() {return busdate;}
	public void setBusdate(UFDate v) {busdate = v;}
	public UFDate getStartdate() {return startdate;}
	public void setStartdate(UFDate v) {startdate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDouble getApplyration() {return applyration;}
	public void setApplyration(UFDouble v) {applyration = v;}
	public UFDouble getBusmoney() {return busmoney;}
	public void setBusmoney(UFDouble v) {busmoney = v;}
	public UFDouble getRelration() {return relration;}
	public void setRelration(UFDouble v) {relration = v;}
}
