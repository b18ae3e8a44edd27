package nc.vo.cc.bankcontract;

/** Constants of the bank credit contract: credit types, tab codes (= child table names), field names. */
public interface BankContractEnumVO {
	/** Corporate credit. */
	String CCTYPECORP = "CORP";
	/** Group credit. */
	String CCTYPEJT = "GROUP";

	String TAB_CODE_BANK = "cc_contract_bank";
	String TAB_CODE_LOAN = "cc_contract_loan";
	String TAB_CODE_PLEGE = "cc_contract_plege";
	String TAB_CODE_GUA = "cc_contract_gua";
	String TAB_CODE_IMP = "cc_contract_imp";

	/** Bank field of the bank tab. */
	String PK_BANK = "pk_bank";
}
