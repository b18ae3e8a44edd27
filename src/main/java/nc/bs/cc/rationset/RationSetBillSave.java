package nc.bs.cc.rationset;

import java.util.ArrayList;

import nc.bs.dao.BaseDAO;
import nc.bs.trade.comsave.BillSave;
import nc.jdbc.framework.SQLParameter;
import nc.vo.cc.rationset.InnerRationVO;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * Save of bill 36CL, whose head spans two tables: the cc_rationmain row (the head's main VO), then
 * the cc_innerration row (the head's line fields, under pk_rationmain), then the child tables.
 */
public class RationSetBillSave extends BillSave {

	/** Returns [pk_rationmain, the saved bill (keys, dr and ts filled in)]. */
	public ArrayList saveBill(AggregatedValueObject billVo) throws BusinessException {
		RationSetMainVO head = (RationSetMainVO) billVo.getParentVO();
		String pk = saveVO(head.getMainvo());
		InnerRationVO line = new InnerRationVO();
		for (String name : line.getAttributeNames())
			line.setAttributeValue(name, head.getAttributeValue(name));
		line.setPk_rationmain(pk);
		head.setPk_ration(saveVO(line));
		saveTables(pk, (IExAggVO) billVo, RationSetEnum.Tablecode);
		ArrayList list = new ArrayList();
		list.add(pk);
		list.add(billVo);
		return list;
	}

	/**
	 * Saves the rows of the given tables (codes = table names, rows linked by pk_parent) under the
	 * head key pk: a row of this head is updated; a new row, or one of another parent (taken over
	 * from an earlier version), is inserted as a new row; rows of this head no longer in the bill
	 * are flagged deleted.
	 */
	public static void saveTables(String pk, IExAggVO bill, String[] codes) throws BusinessException {
		BaseDAO dao = new BaseDAO();
		String ts = BaseDAO.newTs().toString();
		for (String code : codes) {
			CircularlyAccessibleValueObject[] rows = bill.getTableVO(code);
			SQLParameter p = new SQLParameter();
			p.addParam(ts);
			p.addParam(pk);
			StringBuilder kept = new StringBuilder();
			String pkField = null;
			for (int i = 0; rows != null && i < rows.length; i++) {
				SuperVO row = (SuperVO) rows[i];
				pkField = row.getPKFieldName();
				if (row.getPrimaryKey() == null || !pk.equals(row.getAttributeValue("pk_parent"))) {
					row.setPrimaryKey(null);
					row.setAttributeValue("pk_parent", pk);
					dao.insertVO(row);
				} else {
					row.setAttributeValue("dr", Integer.valueOf(0));
					dao.updateVO(row);
				}
				kept.append(kept.length() == 0 ? "?" : ",?");
				p.addParam(row.getPrimaryKey());
			}
			dao.executeUpdate("update " + code + " set dr=1, ts=? where pk_parent=? and isnull(dr,0)=0"
					+ (kept.length() == 0 ? "" : " and " + pkField + " not in (" + kept + ")"), p);
		}
	}
}
