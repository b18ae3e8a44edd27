/*
 * Answers budget-monitoring queries over cc_busdata and the ration tables by building SQL text and
 * running it through CcPubQueryBO. Each of the four Init/Used sums follows the same steps. It maps
 * the settle unit to a key with RationMonBO.queryByBasDoc, sums CDM ration for one currency
 * relative to the year of date, appends the ControlCombine filter and falls back to zero.
 * queryAggVO assembles one RationMonVO from the per-unit rows of reContractItems and passes it to
 * RationMonBO.queryMonVOByMonVO. String values inside quoted literals go through quoteLiteral.
 */
package nc.bs.cc.rationmon;

import java.util.ArrayList;
import java.util.Map;

import nc.bs.cc.control.IControlMon;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.logging.Logger;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.rationmon.RationMonHeadVO;
import nc.vo.cc.rationmon.RationMonItemVO;
import nc.vo.cc.rationmon.RationMonVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * 预算监控BO
 */
public class ControlMonBO implements IControlMon {

	private static final long serialVersionUID = 1L;

	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, so a'b becomes
	 * a''b. Null is returned as is, and string concatenation then writes it as the text null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sums CDM_SQ ration carried in from before year Y of date: rows dated before Y-01-01, or rows
	 * started before Y-01-01 but dated within Y. date must be non-null because its year is read
	 * first. A missing or null sum gives 0.
	 */
	public UFDouble queryBeInit(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException {

		UFDouble ret = null;

		RationMonBO monbo = new RationMonBO();
		// The query filters pk_debitunit on the key returned here, not on pk_settleunit itself.
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();

		// 年初
		UFDate begindate = new UFDate(date.getYear() + "-01-01");
		// 年末
		UFDate enddate = new UFDate(date.getYear() + "-12-31");

		sql.append("select sum(ration) as beinit from cc_busdata where ");
		sql.append(" pk_debitunit='" + quoteLiteral(pk) + "' and ");
		sql.append(" pk_curr='" + quoteLiteral(pk_curr) + "' and ");

		// 业务日期在以前年度，或起始日期在以前年度而业务日期在本年度
		sql.append(" (busdate<'" + begindate.toString() + "' or "
				+ " (startdate < '" + begindate.toString() + "' and busdate >='"
						+ begindate.toString() + "' and busdate <='"
						+ enddate.toString() + "')) and");

		sql.append(" bussubtype='CDM_SQ' and "
						+ " datasource='CDM' and rationtype=0 and "
						+ " isnull(dr,0)=0 and isvalidate='Y' ");

		// The detailType filter is optional: null or empty keeps every busdetailtype.
		if (detailType != null && detailType.length() > 0) {
			sql.append(" and busdetailtype='" + quoteLiteral(detailType) + "' ");
		}

		// Adds the datasource and originaltype OR-groups on top of the datasource='CDM' already
		// required.
		sql.append(ControlCombine.combineCdmInit()
				.toString());

		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());

		// SUM over no matching rows yields null, so both a missing map and a null alias give 0.
		if (map != null && map.get("beinit") != null) {
			ret = new UFDouble(map.get("beinit").toString());
		} else {
			ret = new UFDouble(0.0);
		}

		return ret;
	}

	/**
	 * Sums CDM_SQ ration dated within year Y. A row counts when its action is use, or when it is
	 * refuse or rel with a start date also inside Y. For example, a rel row started the year
	 * before is left out here, while queryBeInit counts it as carried in.
	 */
	public UFDouble queryAfInit(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException {

		RationMonBO monbo = new RationMonBO();
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();

		// 年初
		UFDate begindate = new UFDate(date.getYear() + "-01-01");
		// 年末
		UFDate enddate = new UFDate(date.getYear() + "-12-31");

		sql.append("select sum(ration) as afinit from cc_busdata where ");
		sql.append(" pk_debitunit='" + quoteLiteral(pk) + "' and ");
		sql.append(" pk_curr='" + quoteLiteral(pk_curr) + "' and ");

		sql.append(" busdate>='" + begindate.toString() + "' and");
		sql.append(" busdate<='" + enddate.toString() + "' and ");
		sql.append(" (actiontype='use' or (actiontype in('refuse','rel')  and startdate >= '"
						+ begindate.toString()
						+ "' and startdate <='"
						+ enddate.toString() + "')) and");
		sql.append(" datasource='CDM' and rationtype=0 and bussubtype='CDM_SQ' and "
						+ " isnull(dr,0)=0 and isvalidate='Y' ");

		if (detailType != null && detailType.length() > 0) {
			sql.append(" and busdetailtype='" + quoteLiteral(detailType) + "' ");
		}

		sql.append(ControlCombine.combineCdmInit()
				.toString());

		UFDouble ret = null;

		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());

		if (map != null && map.get("afinit") != null) {
			ret = new UFDouble(map.get("afinit").toString());
		} else {
			ret = new UFDouble(0.0);
		}

		return ret;
	}

	/**
	 * Same window as queryBeInit, but for CDM_HT rows.
	 */
	public UFDouble queryBeUsed(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException {
		RationMonBO monbo = new RationMonBO();
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();

		// 年初
		UFDate begindate = new UFDate(date.getYear() + "-01-01");
		// 年末
		UFDate enddate = new UFDate(date.getYear() + "-12-31");

		sql.append("select sum(ration) as beused from cc_busdata where ");
		sql.append(" pk_debitunit='" + quoteLiteral(pk) + "' and ");
		sql.append(" pk_curr='" + quoteLiteral(pk_curr) + "' and ");

		// 跨年度的
		// 1、业务日期为以前年度的数据
		// 2、按合同生效日期归属年度的处理——>取生效日期为以前年度的数据
		sql.append(" (busdate<'" + begindate.toString()
				+ "' or (startdate < '" + begindate.toString()
				+ "' and busdate >='" + begindate.toString()
				+ "' and busdate <='" + enddate.toString() + "')) and");
		sql.append(" datasource='CDM' and rationtype=0 and bussubtype='CDM_HT' and "
						+ " isnull(dr,0)=0 and isvalidate='Y' ");

		if (detailType != null && detailType.length() > 0) {
			sql.append(" and busdetailtype='" + quoteLiteral(detailType) + "' ");
		}

		// combineCdmUsed returns the same datasource and originaltype filter that the Init sums
		// use.
		sql.append(ControlCombine.combineCdmUsed()
				.toString());

		UFDouble ret = null;

		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());

		if (map != null && map.get("beused") != null) {
			ret = new UFDouble(map.get("beused").toString());
		} else {
			ret = new UFDouble(0.0);
		}

		return ret;
	}

	/**
	 * Uses the same window as queryAfInit but over CDM_HT rows, and only use or rel actions count.
	 * A refuse row is left out even when it started inside Y.
	 */
	public UFDouble queryAfUsed(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException {
		RationMonBO monbo = new RationMonBO();
		String pk = monbo.queryByBasDoc(pk_settleunit);

		StringBuffer sql = new StringBuffer();

		// 年初
		UFDate begindate = new UFDate(date.getYear() + "-01-01");
		// 年末
		UFDate enddate = new UFDate(date.getYear() + "-12-31");

		sql.append("select sum(ration) as afused from cc_busdata where ");
		sql.append(" pk_debitunit='" + quoteLiteral(pk) + "' and ");
		sql.append(" pk_curr='" + quoteLiteral(pk_curr) + "' and ");

		sql
				.append(" busdate>='"
						+ new UFDate(date.getYear() + "-01-01").toString()
						+ "' and ");
		sql
				.append(" busdate<='"
						+ new UFDate(date.getYear() + "-12-31").toString()
						+ "' and ");
		sql
				.append(" (actiontype='use' or (actiontype='rel' and startdate >= '"
						+ begindate.toString()
						+ "' and startdate <='"
						+ enddate.toString() + "')) and");
		sql.append(" datasource='CDM' and rationtype=0 and bussubtype='CDM_HT' and "
						+ " isnull(dr,0)=0 and isvalidate='Y' ");

		if (detailType != null && detailType.length() > 0) {
			sql.append(" and busdetailtype='" + quoteLiteral(detailType) + "' ");
		}

		sql
				.append(ControlCombine.combineCdmUsed()
						.toString());

		UFDouble ret = null;

		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());

		if (map != null && map.get("afused") != null) {
			ret = new UFDouble(map.get("afused").toString());
		} else {
			ret = new UFDouble(0.0);
		}

		return ret;
	}

	/**
	 * Returns null when any argument is null or no settle units are given. Otherwise it returns a
	 * one-element array whose head holds the currency and the year as text. Its children are the
	 * reContractItems rows for each unit in order, and a unit with no rows adds none.
	 */
	public AggregatedValueObject[] queryAggVO(String[] pk_settleunit,
			String pk_curr, UFDate date) throws CCBusinessException,
			CCBusinessRuntimeException {

		if (pk_settleunit == null || pk_settleunit.length == 0 || pk_curr == null || date == null)
			return null;

		RationMonVO[] rets = new RationMonVO[1];

		rets[0] = new RationMonVO();
		RationMonHeadVO head = new RationMonHeadVO();
		head.setPk_curr(pk_curr);
		head.setYearunit(Integer.toString(date.getYear()));
		rets[0].setParentVO(head);

		RationMonBO querybo = new RationMonBO();

		// 组装子表（现需要求出结算单元对应的合同，哪些合同性质为单独核算）
		ArrayList<RationMonItemVO> itemlist = new ArrayList<RationMonItemVO>();
		for (int i = 0; i < pk_settleunit.length; i++) {
			RationMonItemVO[] newvos = this.reContractItems(
					pk_settleunit[i], pk_curr, date);
			if (newvos != null) {
				for (int j = 0; j < newvos.length; j++) {
					RationMonItemVO itemVO = newvos[j];
					itemlist.add(itemVO);
				}
			}
		}
		RationMonItemVO[] newitems = new RationMonItemVO[itemlist.size()];
		itemlist.toArray(newitems);
		rets[0].setChildrenVO(newitems);

		// rets[0] is replaced by whatever queryMonVOByMonVO returns for the assembled VO.
		rets[0] = querybo.queryMonVOByMonVO(rets[0]);

		return rets;
	}

	/**
	 * 查询所有合同年份（以各年份的年初日期返回）
	 */
	public UFDate[] queryAllYear() throws CCBusinessException,
			CCBusinessRuntimeException {

		// Takes distinct yearunit values from non-deleted cc_rationmain rows whose status is 1, 8,
		// 9, 10 or 11 and turns each into the first day of that year. No rows gives an empty
		// array.
		String sql = "select distinct yearunit from cc_rationmain where isnull(dr,0)=0 "
				+ "and (vbillstatus=8 or vbillstatus=1 or vbillstatus=9 or vbillstatus=10 or vbillstatus=11 ) ";

		CcPubQueryBO bo = new CcPubQueryBO();

		ArrayList ret = bo.queryArrayListData(sql);

		UFDate[] rets = new UFDate[ret.size()];

		for (int i = 0; i < ret.size(); i++) {
			rets[i] = new UFDate(((Map) ret.get(i)).get("yearunit")
					.toString()
					+ "-01-01");
		}

		return rets;
	}

	/**
	 * Returns this settle unit's ration rows for the currency and year, joined to their loan rows.
	 * If the first row's isseparate is false, only that row is returned, with loantype cleared. A
	 * null or true flag returns every row, and no rows gives null.
	 */
	private RationMonItemVO[] reContractItems(String pk_settleunit,
			String pk_curr, UFDate date)
			throws CCBusinessRuntimeException, CCBusinessException {
		StringBuffer sql = new StringBuffer();

		sql.append(" select a.pk_settleunit,a.isseparate,c.loantype,b.vbillstatus rationstatus from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
		// A ration row without a matching loan row still passes, because isnull(c.dr,0) treats the
		// missing dr as 0.
		sql.append(" left join cc_contract_loan c on(a.pk_rationmain=c.pk_parent) where "
			   + "a.pk_settleunit='"+ quoteLiteral(pk_settleunit) + "' and b.pk_curr='"
							+ quoteLiteral(pk_curr) + "' ");
		sql.append(" and b.yearunit='" + Integer.toString(date.getYear())
				+ "'"
				+ " and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and isnull(c.dr,0)=0 ");

		CcPubQueryBO bo = new CcPubQueryBO();

		RationMonItemVO[] tempvos = null;
		try {
			SuperVO[] queryvos = bo.queryData(sql.toString(),
					RationMonItemVO.class);

			if (queryvos == null) {
				return null;
			}

			if (queryvos != null && queryvos.length > 0) {
				tempvos = new RationMonItemVO[queryvos.length];

				// 保存第一条记录的数据以进行比较
				tempvos[0] = (RationMonItemVO) queryvos[0];

				if (tempvos[0].getIsseparate() != null
						&& !tempvos[0].getIsseparate().booleanValue()) {
					tempvos[0].setLoantype(null);

					RationMonItemVO[] retvos = new RationMonItemVO[1];
					retvos[0] = tempvos[0];
					return retvos;
				}

				for (int i = 0; i < queryvos.length; i++) {
					tempvos[i] = (RationMonItemVO) queryvos[i];
				}
				return tempvos;
			}

			return null;

		} catch (CCBusinessRuntimeException e) {
			Logger.error(e.getMessage());
			throw e;
		} catch (CCBusinessException e) {
			Logger.error(e.getMessage());
			throw e;
		}
	}
}
