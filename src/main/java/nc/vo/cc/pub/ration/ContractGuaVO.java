package nc.vo.cc.pub.ration;

import nc.vo.cc.cdmimpawn.ImpawnVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/** A guarantee: the part of a pledged item it occupies. Table cc_contract_gua, child of a contract, ration or adjustment through pk_parent. */
public class ContractGuaVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_id, pk_parent, pk_imp, datasource;
	private UFDouble moneyy, rate;
	private ImpawnVO impawnVO;
	private Integer dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_contract_gua";}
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
	/** AuditContext.DSCDM or AuditContext.DSBILL. */
	public String getDatasource() {return datasource;}
	public void setDatasource(String v) {datasource = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
