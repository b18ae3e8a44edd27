package nc.vo.cc.bankcontract;

import nc.vo.cc.pub.CcExAggVO;

/**
 * Bank credit contract bill (36CU): BankContractVO head and five child tables (banks, loans,
 * pledges, guarantees, pledged items), keyed by the BankContractEnumVO tab codes.
 */
public class HYContractVO extends CcExAggVO {
	private static final long serialVersionUID = 1L;

	public String[] getTableCodes() {
		return new String[] {BankContractEnumVO.TAB_CODE_BANK, BankContractEnumVO.TAB_CODE_LOAN,
				BankContractEnumVO.TAB_CODE_PLEGE, BankContractEnumVO.TAB_CODE_GUA, BankContractEnumVO.TAB_CODE_IMP};
	}
}
