/*
 * Carries one user's credit-control rights within a corp as plain serializable state. It holds the
 * corp and user it concerns, flags for acting as group or as settlement centre, the related
 * document and settlement keys, and the managed settlement units. It has no logic: a builder sets
 * the fields and readers use the getters.
 */
package nc.vo.cc.pubcontrol;

import java.io.Serializable;
import java.util.List;

/** A user's credit-control rights in a corp: group or settlement centre, and the settlement units it manages. */
public class CcPowerVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String pk_corp, pk_user, pk_reladoc, pk_relasettle, pk_relasettlecent, pk_relasettlecorp,
			pk_relasettlecentcorp;
	/**
	 * group and settle are primitive booleans, so an unset flag reads as false rather than null.
	 */
	private boolean group, settle;
	/**
	 * This is a raw List with no element type. Readers get Object entries and must cast each one
	 * to the key type they expect.
	 */
	private List powersettle;

	public String getPk_corp() {return pk_corp;}
	public void setPk_corp(String v) {pk_corp = v;}
	public String getPk_user() {return pk_user;}
	public void setPk_user(String v) {pk_user = v;}
	public boolean isGroup() {return group;}
	public void setGroup(boolean v) {group = v;}
	public boolean isSettle() {return settle;}
	public void setSettle(boolean v) {settle = v;}
	public String getPk_reladoc() {return pk_reladoc;}
	public void setPk_reladoc(String v) {pk_reladoc = v;}
	public String getPk_relasettle() {return pk_relasettle;}
	public void setPk_relasettle(String v) {pk_relasettle = v;}
	public String getPk_relasettlecent() {return pk_relasettlecent;}
	public void setPk_relasettlecent(String v) {pk_relasettlecent = v;}
	public String getPk_relasettlecorp() {return pk_relasettlecorp;}
	public void setPk_relasettlecorp(String v) {pk_relasettlecorp = v;}
	public String getPk_relasettlecentcorp() {return pk_relasettlecentcorp;}
	public void setPk_relasettlecentcorp(String v) {pk_relasettlecentcorp = v;}
	/** PKs of the settlement units the user manages. */
	public List getPowersettle() {return powersettle;}
	public void setPowersettle(List v) {powersettle = v;}
}
