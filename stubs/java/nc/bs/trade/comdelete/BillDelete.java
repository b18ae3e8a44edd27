/*
 * Stand-in for the platform: generic logical delete of a bill. Flags the rows of every body table loaded in the
 * bill (by parent key) and then the head with dr=1 and a fresh ts.
 */
package nc.bs.trade.comdelete;

import java.util.HashSet;
import java.util.Set;

import nc.bs.dao.BaseDAO;
import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.IExAggVO;

public class BillDelete {
	public AggregatedValueObject deleteBill(AggregatedValueObject billVo) throws BusinessException {
		SuperVO head = (SuperVO) billVo.getParentVO();
		String pk = head.getPrimaryKey(), ts = BaseDAO.newTs().toString();
		CircularlyAccessibleValueObject[] items = billVo instanceof IExAggVO ? ((IExAggVO) billVo).getAllChildrenVO()
				: billVo.getChildrenVO();
		Set<String> done = new HashSet<String>();
		if (items != null)
			for (CircularlyAccessibleValueObject c : items) {
				SuperVO item = (SuperVO) c;
				String fk = item.getParentPKFieldName() == null ? head.getPKFieldName() : item.getParentPKFieldName();
				if (done.add(item.getTableName() + " where " + fk))
					PfRunner.sqlUpdate("update " + item.getTableName() + " set dr=1, ts=? where " + fk + "=?", ts, pk);
				item.setAttributeValue("dr", 1);
				item.setAttributeValue("ts", ts);
			}
		PfRunner.sqlUpdate("update " + head.getTableName() + " set dr=1, ts=? where " + head.getPKFieldName() + "=?",
				ts, pk);
		head.setAttributeValue("dr", 1);
		head.setAttributeValue("ts", ts);
		return billVo;
	}
}
