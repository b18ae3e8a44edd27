package nc.vo.cc.rationset;

import nc.vo.cc.bankcontract.BankContractEnumVO;

/** Constants of bill 36CL: table codes (the bank contract's, = child table names), loan type field. */
public interface RationSetEnum {
	String TAB_CODE_LOAN = BankContractEnumVO.TAB_CODE_LOAN;
	String TAB_CODE_PLEGE = BankContractEnumVO.TAB_CODE_PLEGE;
	String TAB_CODE_GUA = BankContractEnumVO.TAB_CODE_GUA;
	String TAB_CODE_IMP = BankContractEnumVO.TAB_CODE_IMP;

	/** The child tables of the bill, in the order the bill is assembled. */
	String[] Tablecode = {TAB_CODE_LOAN, TAB_CODE_PLEGE, TAB_CODE_GUA, TAB_CODE_IMP};

	/** Loan type attribute of the loan rows. */
	String LOANTYPE = "loantype";
}
