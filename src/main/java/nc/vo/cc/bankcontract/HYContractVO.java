package nc.vo.cc.bankcontract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.HYBillVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * Bank credit contract bill (36CU): BankContractVO head and five child tables (banks, loans,
 * pledges, guarantees, pledged items), keyed by the BankContractEnumVO tab codes.
 */
public class HYContractVO extends HYBillVO implements IExAggVO {
	private static final long serialVersionUID = 1L;

	private static final String[] TABLE_CODES = {BankContractEnumVO.TAB_CODE_BANK,
			BankContractEnumVO.TAB_CODE_LOAN, BankContractEnumVO.TAB_CODE_PLEGE,
			BankContractEnumVO.TAB_CODE_GUA, BankContractEnumVO.TAB_CODE_IMP};

	private final Map<String, CircularlyAccessibleValueObject[]> tables = new HashMap<String, CircularlyAccessibleValueObject[]>();

	/** The rows of one tab, as set (null when the tab has none). */
	public CircularlyAccessibleValueObject[] getTableVO(String tableCode) {
		return tables.get(tableCode);
	}

	public void setTableVO(String tableCode, CircularlyAccessibleValueObject[] vos) {
		tables.put(tableCode, vos);
	}

	/** The rows of all tabs, as a SuperVO[]. */
	public CircularlyAccessibleValueObject[] getAllChildrenVO() {
		List<CircularlyAccessibleValueObject> all = new ArrayList<CircularlyAccessibleValueObject>();
		for (String code : TABLE_CODES) {
			CircularlyAccessibleValueObject[] vos = tables.get(code);
			if (vos != null)
				for (CircularlyAccessibleValueObject vo : vos)
					if (vo != null)
						all.add(vo);
		}
		return all.toArray(new SuperVO[all.size()]);
	}

	public String[] getTableCodes() {
		return TABLE_CODES.clone();
	}
}
