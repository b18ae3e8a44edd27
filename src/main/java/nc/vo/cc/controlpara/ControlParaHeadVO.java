/*
 * Maps a cc_controlpara_h row as a SuperVO bean. Each row links a business type to an iscontrol
 * flag telling whether its credit is controlled.
 */
package nc.vo.cc.controlpara;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;

/** Control parameter of one business type (bill 36CT): whether its credit is controlled. */
public class ControlParaHeadVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_controlpara, pk_bustype;
	/**
	 * The flag is a UFBoolean object, so it may be null. Callers must choose how to treat a null
	 * flag.
	 */
	private UFBoolean iscontrol;
	private Integer dr;
	private UFDateTime ts;

	/**
	 * The table name used by the persistence layer; it must match the database table.
	 */
	public String getTableName() {return "cc_controlpara_h";}
	public String getPKFieldName() {return "pk_controlpara";}

	public String getPk_controlpara() {return pk_controlpara;}
	public void setPk_controlpara(String v) {pk_controlpara = v;}
	public String getPk_bustype() {return pk_bustype;}
	public void setPk_bustype(String v) {pk_bustype = v;}
	public UFBoolean getIscontrol() {return iscontrol;}
	public void setIscontrol(UFBoolean v) {iscontrol = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
