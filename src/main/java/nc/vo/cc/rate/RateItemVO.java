package nc.vo.cc.rate;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * One grade of a grade standard, table cc_rate_b under cc_rate_h. scorerule is the grade's score
 * range as an interval, e.g. "[60,80)" ('[' ']' bound included, '(' ')' excluded). The bounds and
 * their in/out flags are not columns: RuleTool.parseRateVO fills them from scorerule.
 */
public class RateItemVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_rate_b, pk_rate_h, ratename, scorerule;
	private Integer startstatus, dr;
	private UFDateTime ts;
	private UFDouble upperValue, lowerValue;
	private boolean upperIn, lowerIn;

	public String getTableName() {return "cc_rate_b";}
	public String getPKFieldName() {return "pk_rate_b";}
	public String getParentPKFieldName() {return "pk_rate_h";}

	public String getPk_rate_b() {return pk_rate_b;}
	public void setPk_rate_b(String v) {pk_rate_b = v;}
	public String getPk_rate_h() {return pk_rate_h;}
	public void setPk_rate_h(String v) {pk_rate_h = v;}
	public String getRatename() {return ratename;}
	public void setRatename(String v) {ratename = v;}
	public String getScorerule() {return scorerule;}
	public void setScorerule(String v) {scorerule = v;}
	/** 1 in use, 0 not. */
	public Integer getStartstatus() {return startstatus;}
	public void setStartstatus(Integer v) {startstatus = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}

	public UFDouble getUpperValue() {return upperValue;}
	public void setUpperValue(UFDouble v) {upperValue = v;}
	public UFDouble getLowerValue() {return lowerValue;}
	public void setLowerValue(UFDouble v) {lowerValue = v;}
	public boolean isUpperIn() {return upperIn;}
	public void setUpperIn(boolean v) {upperIn = v;}
	public boolean isLowerIn() {return lowerIn;}
	public void setLowerIn(boolean v) {lowerIn = v;}
}
