/*
 * Maps one cc_criterion row as a SuperVO bean with only its key, unit type and platform columns.
 */
package nc.vo.cc.criterion;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;

/** An evaluation criterion, table cc_criterion; corptype is the unit type it applies to. */
public class CriterionVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_criterion;
	/**
	 * Both fields are boxed Integers, so either may be null when not loaded or not filled.
	 */
	private Integer corptype, dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_criterion";}
	public String getPKFieldName() {return "pk_criterion";}

	public String getPk_criterion() {return pk_criterion;}
	public void setPk_criterion(String v) {pk_criterion = v;}
	public Integer getCorptype() {return corptype;}
	public void setCorptype(Integer v) {corptype = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
