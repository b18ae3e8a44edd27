package nc.vo.cc.rationmon;

import nc.vo.pub.SuperVO;

/** Head of a credit-line monitor row set (one currency and year); built in memory, not stored. */
public class RationMonHeadVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_rationmon, pk_corp, pk_curr, yearunit, pk_bankdoc;

	public String getPk_rationmon() {return pk_rationmon;}
	public void setPk_rationmon(String v) {pk_rationmon = v;}
	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	/** The year, e.g. "2009". */
	public String getYearunit() {return yearunit;}
	public void setYearunit(String v) {yearunit = v;}
	public String getPk_bankdoc() {return pk_bankdoc;}
	public void setPk_bankdoc(String v) {pk_bankdoc = v;}
}
