/*
 * Stand-in for the platform: generic bill save. Inserts or updates the head, then the bodies (plain children or
 * every table of an IExAggVO) with the head pk in their parent-key field. saveBD wraps the save in the bill
 * type's business check (bd_billtype.busicheckclass).
 */
package nc.bs.trade.comsave;

import java.util.ArrayList;

import nc.bs.dao.BaseDAO;
import nc.bs.pub.compiler.AbstractCompiler2;
import nc.bs.pub.compiler.PfRunner;
import nc.bs.trade.business.IBDBusiCheck;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.compiler.PfParameterVO;
import nc.vo.trade.pub.IBDACTION;
import nc.vo.trade.pub.IExAggVO;

public class BillSave {

	/** Returns [head pk, the saved bill (same object, pks/dr/ts filled)]. */
	public ArrayList saveBill(AggregatedValueObject billVo) throws BusinessException {
		SuperVO head = (SuperVO) billVo.getParentVO();
		String pk = saveVO(head);
		if (billVo instanceof IExAggVO) {
			IExAggVO ex = (IExAggVO) billVo;
			for (String code : ex.getTableCodes())
				saveBodies(head, ex.getTableVO(code));
		} else
			saveBodies(head, billVo.getChildrenVO());
		ArrayList list = new ArrayList();
		list.add(pk);
		list.add(billVo);
		return list;
	}

	public AggregatedValueObject saveBD(AggregatedValueObject billVo, Object userObj) throws Exception {
		PfParameterVO p = AbstractCompiler2.currentVo();
		Object type = p != null && p.m_billType != null ? p.m_billType
				: billVo.getParentVO().getAttributeValue("pk_billtype");
		Object cls = type == null ? null
				: PfRunner.sqlValue("select busicheckclass from bd_billtype where pk_billtypecode=?", type);
		IBDBusiCheck check = cls == null || cls.toString().trim().length() == 0 ? null
				: (IBDBusiCheck) Class.forName(cls.toString().trim()).getConstructor().newInstance();
		if (check != null)
			check.check(IBDACTION.SAVE, billVo, userObj);
		AggregatedValueObject saved = (AggregatedValueObject) saveBill(billVo).get(1);
		if (check != null)
			check.dealAfter(IBDACTION.SAVE, saved, userObj);
		return saved;
	}

	/** Saves body rows under the head: parent key set to the head pk, new rows inserted, others updated. */
	protected void saveBodies(SuperVO head, CircularlyAccessibleValueObject[] bodies) throws BusinessException {
		if (bodies == null)
			return;
		for (CircularlyAccessibleValueObject b : bodies) {
			SuperVO body = (SuperVO) b;
			String fk = body.getParentPKFieldName();
			body.setAttributeValue(fk == null ? head.getPKFieldName() : fk, head.getPrimaryKey());
			saveVO(body);
		}
	}

	/** Inserts the row when its pk is empty or not in the table (dr=0, ts), else updates it (fresh ts). */
	protected String saveVO(SuperVO vo) throws BusinessException {
		try {
			BaseDAO dao = new BaseDAO();
			String pk = vo.getPrimaryKey();
			if (pk == null || dao.retrieveByPK(vo.getClass(), pk) == null) {
				pk = dao.insertVO(vo);
				vo.setPrimaryKey(pk);
				return pk;
			}
			if (vo.getAttributeValue("dr") == null)
				vo.setAttributeValue("dr", 0);
			dao.updateVO(vo);
			return pk;
		} catch (Exception e) {
			throw e instanceof BusinessException ? (BusinessException) e : new BusinessException(e.getMessage(), e);
		}
	}
}
