// Stand-in for the platform: the bill service. Value objects are read and written through BaseDAO;
// a bill is built from voNames = {aggregate class, head class, body class}: heads by key or where
// clause, bodies by the head key in their parent-key column (live rows only).
package nc.bs.trade.business;

import java.lang.reflect.Array;

import nc.bs.dao.BaseDAO;
import nc.itf.uif.pub.IUifService;
import nc.jdbc.framework.SQLParameter;
import nc.uif.pub.exception.UifException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;

public class HYPubBO implements IUifService {

	private final BaseDAO dao = new BaseDAO();

	/** The row whatever its dr, or null. */
	public SuperVO queryByPrimaryKey(Class voClass, String pk) throws UifException {
		try {
			return dao.retrieveByPK(voClass, pk);
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}

	/** Live rows (dr=0) matching where; a trailing "order by" is kept at the end. */
	public SuperVO[] queryByCondition(Class voClass, String where) throws UifException {
		String w = where == null ? "" : where, order = "";
		int i = w.toLowerCase().lastIndexOf("order by");
		if (i >= 0) {
			order = " " + w.substring(i);
			w = w.substring(0, i);
		}
		try {
			return dao.retrieveByClause(voClass, (w.trim().length() == 0 ? "" : "(" + w + ") and ") + "isnull(dr,0)=0" + order);
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}

	public AggregatedValueObject queryBillVOByPrimaryKey(String[] voNames, String pk) throws UifException {
		try {
			SuperVO head = dao.retrieveByPK(Class.forName(voNames[1]), pk);
			return head == null ? null : bill(voNames, head);
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}

	public AggregatedValueObject[] queryBillVOByCondition(String[] voNames, String where) throws UifException {
		try {
			SuperVO[] heads = dao.retrieveByClause(Class.forName(voNames[1]), where);
			AggregatedValueObject[] bills = (AggregatedValueObject[]) Array.newInstance(Class.forName(voNames[0]), heads.length);
			for (int i = 0; i < heads.length; i++)
				bills[i] = bill(voNames, heads[i]);
			return bills;
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}

	private AggregatedValueObject bill(String[] voNames, SuperVO head) throws Exception {
		AggregatedValueObject bill = (AggregatedValueObject) Class.forName(voNames[0]).newInstance();
		bill.setParentVO(head);
		if (voNames.length > 2 && voNames[2] != null) {
			Class bodyClass = Class.forName(voNames[2]);
			String fk = ((SuperVO) bodyClass.newInstance()).getParentPKFieldName();
			SQLParameter p = new SQLParameter();
			p.addParam(head.getPrimaryKey());
			bill.setChildrenVO(dao.retrieveByClause(bodyClass,
					(fk == null ? head.getPKFieldName() : fk) + "=? and isnull(dr,0)=0", p));
		}
		return bill;
	}

	public String[] insertAry(SuperVO[] vos) throws UifException {
		try {
			return dao.insertVOArray(vos);
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}

	public void updateAry(SuperVO[] vos) throws UifException {
		try {
			for (int i = 0; vos != null && i < vos.length; i++)
				dao.updateVO(vos[i]);
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}

	public void deleteByWhereClause(Class voClass, String where) throws UifException {
		try {
			dao.deleteByClause(voClass, where);
		} catch (Exception e) {
			throw new UifException(e.getMessage(), e);
		}
	}
}
