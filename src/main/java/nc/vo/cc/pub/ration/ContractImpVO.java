package nc.vo.cc.pub.ration;

import nc.vo.cc.cdmimpawn.ImpawnVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/** A pledged item securing the loan. Table cc_contract_imp, child of a contract, ration or adjustment through pk_parent. */
public class ContractImpVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_id, pk_parent, pk_imp;
	private UFDouble moneyy, rate;
	private ImpawnVO impawnVO;
	private Integer dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_contract_imp";}
	public String getPKFieldName() {return "pk_id";}
	public String getParentPKFieldName() {return "pk_parent";}

	public String getPk_id() {return pk_id;}
	public void setPk_id(String v) {pk_id = v;}
	public String getPk_parent() {return pk_parent;}
	public void setPk_parent(String v) {pk_parent = v;}
	public String getPk_imp() {return pk_imp;}
	public void setPk_imp(String v) {pk_imp = v;}
	public UFDouble getMoneyy() {return moneyy;}
	public void setMoneyy(UFDouble v) {moneyy = v;}
	public UFDouble getRate() {return rate;}
	public void setRate(UFDouble v) {rate = v;}
	/** The pledged item (loaded with the row, not a column). */
	public ImpawnVO getImpawnVO() {return impawnVO;}
	public void setImpawnVO(ImpawnVO v) {impawnVO = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
