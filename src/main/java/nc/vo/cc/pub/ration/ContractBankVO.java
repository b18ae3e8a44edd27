/*
 * Value object for one cc_contract_bank row, linking a bank through pk_bank to its owning
 * contract, ration or adjustment. The three overrides tell SuperVO persistence the table, the key
 * pk_id and the parent key pk_parent, so rows are saved and loaded as children of that owner.
 */
package nc.vo.cc.pub.ration;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;

/** A bank the contract covers. Table cc_contract_bank, child of a contract, ration or adjustment through pk_parent. */
public class ContractBankVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_id, pk_parent, pk_bank;
	private Integer dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_contract_bank";}
	public String getPKFieldName() {return "pk_id";}
	/**
	 * pk_parent is the column that ties this row to its owner's key.
	 */
	public String getParentPKFieldName() {return "pk_parent";}

	public String getPk_id() {return pk_id;}
	public void setPk_id(String v) {pk_id = v;}
	public String getPk_parent() {return pk_parent;}
	public void setPk_parent(String v) {pk_parent = v;}
	public String getPk_bank() {return pk_bank;}
	public void setPk_bank(String v) {pk_bank = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
