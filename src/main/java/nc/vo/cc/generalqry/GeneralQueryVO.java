/*
 * Carries the filter values of the credit usage queries as a SuperVO, so they can be passed
 * through calls that take VOs. Unlike the row VOs, it names no table or key column.
 */
package nc.vo.cc.generalqry;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;

/** Conditions of the credit usage queries: bank, debit unit or settle unit, currency, period. */
public class GeneralQueryVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * pk_areacl belongs to the bank in pk_bank. If pk_bank changes after filling, pk_areacl no
	 * longer matches until it is filled again.
	 */
	private String pk_bank, pk_areacl, pk_curr, loantype, pk_settleunit, pk_debitunit, cctypecode;
	/**
	 * The period bounds are UFDate values without a time part.
	 */
	private UFDate begindate, enddate;

	public String getPk_bank() {return pk_bank;}
	public void setPk_bank(String v) {pk_bank = v;}
	/** Area class of the bank (filled by fillAreacl). */
	public String getPk_areacl() {return pk_areacl;}
	public void setPk_areacl(String v) {pk_areacl = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getLoantype() {return loantype;}
	public void setLoantype(String v) {loantype = v;}
	public String getPk_settleunit() {return pk_settleunit;}
	public void setPk_settleunit(String v) {pk_settleunit = v;}
	public String getPk_debitunit() {return pk_debitunit;}
	public void setPk_debitunit(String v) {pk_debitunit = v;}
	/** "CORP" or "GROUP". */
	public String getCctypecode() {return cctypecode;}
	public void setCctypecode(String v) {cctypecode = v;}
	public UFDate getBegindate() {return begindate;}
	public void setBegindate(UFDate v) {begindate = v;}
	public UFDate getEnddate() {return enddate;}
	public void setEnddate(UFDate v) {enddate = v;}
}
