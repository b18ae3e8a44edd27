/*
 * Maps one fi_impawn row, a pledged item whose value guarantees occupy, as a SuperVO bean located
 * by its table and key column.
 */
package nc.vo.cc.cdmimpawn;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/** A pledged item, table fi_impawn; guarantees occupy its value. */
public class ImpawnVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_id, impawnname, impawncode, pk_othersys, impawnstatus;
	/**
	 * These are two independent amounts. Nothing in this class keeps them consistent, so code that
	 * occupies or frees value must update whichever ones it relies on.
	 */
	private UFDouble impawnedvalue, impawnablevalue;
	private Integer dr;
	private UFDateTime ts;

	/**
	 * The table name used by the persistence layer; it must match the database table.
	 */
	public String getTableName() {return "fi_impawn";}
	/**
	 * pk_id, not a pk_-prefixed table name, is the key column, and getPk_id returns it.
	 */
	public String getPKFieldName() {return "pk_id";}

	public String getPk_id() {return pk_id;}
	public void setPk_id(String v) {pk_id = v;}
	public String getImpawnname() {return impawnname;}
	public void setImpawnname(String v) {impawnname = v;}
	public String getImpawncode() {return impawncode;}
	public void setImpawncode(String v) {impawncode = v;}
	/** PK of the bill in the bill module the item comes from. */
	public String getPk_othersys() {return pk_othersys;}
	public void setPk_othersys(String v) {pk_othersys = v;}
	/** "Y" when enabled. */
	public String getImpawnstatus() {return impawnstatus;}
	public void setImpawnstatus(String v) {impawnstatus = v;}
	public UFDouble getImpawnedvalue() {return impawnedvalue;}
	public void setImpawnedvalue(UFDouble v) {impawnedvalue = v;}
	public UFDouble getImpawnablevalue() {return impawnablevalue;}
	public void setImpawnablevalue(UFDouble v) {impawnablevalue = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
