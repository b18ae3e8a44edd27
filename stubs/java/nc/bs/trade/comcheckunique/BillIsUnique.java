/*
 * Stand-in for the platform: uniqueness check of a bill head. For each field group, fails when another live
 * (dr=0) row of the head table has the same values and a different pk.
 */
package nc.bs.trade.comcheckunique;

import java.util.ArrayList;
import java.util.List;

import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public class BillIsUnique {
	public void checkBillIsUnique(AggregatedValueObject vo, ArrayList<String[]> fieldGroups) throws BusinessException {
		SuperVO head = (SuperVO) vo.getParentVO();
		String pk = head.getPrimaryKey();
		for (String[] fields : fieldGroups) {
			StringBuilder sql = new StringBuilder("select count(*) from " + head.getTableName() + " where isnull(dr,0)=0");
			List<Object> params = new ArrayList<Object>();
			for (String f : fields) {
				Object v = head.getAttributeValue(f);
				sql.append(" and ").append(f).append(v == null ? " is null" : "=?");
				if (v != null)
					params.add(v);
			}
			if (pk != null) {
				sql.append(" and ").append(head.getPKFieldName()).append("<>?");
				params.add(pk);
			}
			if (((Number) PfRunner.sqlValue(sql.toString(), params.toArray())).intValue() > 0)
				throw new BusinessException("not unique: " + String.join(",", fields));
		}
	}
}
