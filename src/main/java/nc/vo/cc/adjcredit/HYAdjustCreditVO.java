package nc.vo.cc.adjcredit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.HYBillVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * Credit-line adjustment bill (36CP): the current AdjustRationVO version as head; tables: all
 * versions newest first (TAB_CODE_INNERADJ) and the guarantee / pledged-item rows of the version.
 */
public class HYAdjustCreditVO extends HYBillVO implements IExAggVO {
	private static final long serialVersionUID = 1L;

	private static final String[] TABLE_CODES = {AdjustRationEnum.TAB_CODE_INNERADJ, AdjustRationEnum.TAB_CODE_GUA,
			AdjustRationEnum.TAB_CODE_IMP};

	private final Map<String, CircularlyAccessibleValueObject[]> tables = new HashMap<String, CircularlyAccessibleValueObject[]>();

	/** The rows of one table as set (null when none). */
	public CircularlyAccessibleValueObject[] getTableVO(String tableCode) {
		return tables.get(tableCode);
	}

	public void setTableVO(String tableCode, CircularlyAccessibleValueObject[] vos) {
		tables.put(tableCode, vos);
	}

	/** The rows of all tables, as a SuperVO[]. */
	public CircularlyAccessibleValueObject[] getAllChildrenVO() {
		List<CircularlyAccessibleValueObject> all = new ArrayList<CircularlyAccessibleValueObject>();
		for (String code : TABLE_CODES)
			if (tables.get(code) != null)
				for (CircularlyAccessibleValueObject vo : tables.get(code))
					if (vo != null)
						all.add(vo);
		return all.toArray(new SuperVO[all.size()]);
	}

	public String[] getTableCodes() {
		return TABLE_CODES.clone();
	}
}
