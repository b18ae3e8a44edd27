package nc.vo.cc.pub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.HYBillVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * Base of the module's multi-table bills: a head and the rows of each child table, keyed by the
 * bill's table codes.
 */
public abstract class CcExAggVO extends HYBillVO implements IExAggVO {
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
		for (String code : getTableCodes())
			if (tables.get(code) != null)
				for (CircularlyAccessibleValueObject vo : tables.get(code))
					if (vo != null)
						all.add(vo);
		return all.toArray(new SuperVO[all.size()]);
	}
}
