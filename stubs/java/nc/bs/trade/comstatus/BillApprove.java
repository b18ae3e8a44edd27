/*
 * Stand-in for the platform: approval of a bill's head row. writeState is shared with the workflow stand-in and
 * BillUnApprove: it writes status, approver, approve date (and note) named by the bill's IBillField plus a fresh
 * ts, in the table and on the head VO. Columns the head table lacks are set on the VO only.
 */
package nc.bs.trade.comstatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.pub.compiler.AbstractCompiler2;
import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.compiler.PfParameterVO;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;
import nc.vo.trade.pub.HYBillVO;

public class BillApprove {
	static final int APPROVED = 1, FREE = 8;

	/** Approves as the current action's operator on its business date; returns the bill with the new state. */
	public Object approveBill(AggregatedValueObject billVo) throws BusinessException {
		PfParameterVO p = AbstractCompiler2.currentVo();
		return writeState(billVo, fields(billVo), true, p == null ? null : p.m_operator,
				p == null ? null : p.m_currentDate);
	}

	static IBillField fields(AggregatedValueObject billVo) {
		return billVo instanceof HYBillVO ? ((HYBillVO) billVo).getM_billField() : BillField.getInstance();
	}

	/**
	 * approve: status 1, approver (default: invocation user), approve date (default: today); otherwise status 8
	 * and approver, date and note cleared. Always a fresh ts.
	 */
	public static AggregatedValueObject writeState(AggregatedValueObject bill, IBillField f, boolean approve,
			String operator, String date) throws BusinessException {
		SuperVO head = (SuperVO) bill.getParentVO();
		String ts = BaseDAO.newTs().toString();
		if (approve && operator == null)
			operator = InvocationInfoProxy.getInstance().getUserCode();
		if (approve && date == null)
			date = ts.substring(0, 10);
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put(f.getBillStatusField(), approve ? APPROVED : FREE);
		values.put(f.getApproverField(), approve ? operator : null);
		values.put(f.getApproveDateField(), approve ? date : null);
		if (!approve)
			values.put(f.getApproveNoteField(), null);
		values.put("ts", ts);
		Set<String> cols = BaseDAO.columns(head.getTableName());
		StringBuilder set = new StringBuilder();
		List<Object> params = new ArrayList<Object>();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			head.setAttributeValue(e.getKey(), e.getValue());
			if (!cols.contains(e.getKey().toLowerCase()))
				continue;
			set.append(set.length() == 0 ? "" : ", ").append(e.getKey()).append(e.getValue() == null ? "=null" : "=?");
			if (e.getValue() != null)
				params.add(e.getValue());
		}
		params.add(head.getPrimaryKey());
		PfRunner.sqlUpdate("update " + head.getTableName() + " set " + set + " where " + head.getPKFieldName() + "=?",
				params.toArray());
		return bill;
	}
}
