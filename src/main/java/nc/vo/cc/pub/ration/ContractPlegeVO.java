/*
 * Value object for one cc_contract_plege row, naming a pledging unit under a contract, ration or
 * adjustment. The three overrides give SuperVO the table, the key pk_id and the parent key
 * pk_parent, so the row is stored as a child of that owner.
 */
package nc.vo.cc.pub.ration;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;

/** A pledging unit. Table cc_contract_plege, child of a contract, ration or adjustment through pk_parent. */
public class ContractPlegeVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_id, pk_parent, pledgeunit;
	private Integer dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_contract_plege";}
	public String getPKFieldName() {return "pk_id";}
	public String getParentPKFieldName() {return "pk_parent";}

	public String getPk_id() {return pk_id;}
	public void setPk_id(String v) {pk_id = v;}
	public String getPk_parent() {return pk_parent;}
	public void setPk_parent(String v) {pk_parent = v;}
	public String getPledgeunit() {return pledgeunit;}
	public void setPledgeunit(String v) {pledgeunit = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
