package nc.vo.cc.rationset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.HYBillVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * Internal credit-line setting bill (36CL): a RationSetMainVO head and the loan, pledge, guarantee
 * and pledged-item tables (RationSetEnum.Tablecode), rows with pk_parent = pk_rationmain.
 */
public class RationSetExaggVO extends HYBillVO implements IExAggVO {
	private static final long serialVersionUID = 1L;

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
		for (String code : RationSetEnum.Tablecode)
			if (tables.get(code) != null)
				for (CircularlyAccessibleValueObject vo : tables.get(code))
					if (vo != null)
						all.add(vo);
		return all.toArray(new SuperVO[all.size()]);
	}

	public String[] getTableCodes() {
		return RationSetEnum.Tablecode.clone();
	}
}
