/*
 * Upgrade step for 5.5. After the data update it always clears node keys and drops stale query
 * templates for 3624 function nodes. Only for a 5.02 to 5.5 upgrade does it also copy pk_busbill
 * into pk_bill and fill the ration main table's bank document from the company's settlement
 * center. The before-update hooks do nothing.
 */
package nc.bs.cc.update;

import nc.bs.dao.BaseDAO;
import nc.bs.logging.Logger;
import nc.bs.sm.accountmanage.AbstractUpdateAccount;
import nc.vo.pub.BusinessException;

public class CCUpdateTo55 extends AbstractUpdateAccount {

	public void doAfterUpdateData(String oldVersion, String newVersion)
			throws Exception {
		Logger.error("oldVersion:" + oldVersion + "  newVersion:" + newVersion);
		removeNodeKey();

		// Prefix matching: old 5.02.1 with new 5.5.0 qualifies, while 5.01 to 5.5 runs only the
		// node-key cleanup.
		if (oldVersion.startsWith("5.02") && newVersion.startsWith("5.5")) {
			dealBusdata();
			fillRationBankdoc();
		}
	}

	private void dealBusdata() throws BusinessException {
		BaseDAO dao = new BaseDAO();
		// Applies to every row, with no dr filter.
		String sql = "update cc_busdata set pk_bill = pk_busbill";
		dao.executeUpdate(sql);
	}

	/**
	 * 按结算中心填充额度主表的银行档案
	 * 
	 * @throws BusinessException
	 */
	private void fillRationBankdoc() throws BusinessException {
		BaseDAO dao = new BaseDAO();
		// A correlated scalar subquery per row. A company with no matching bank document gets a
		// null pk_bankdoc, and a company with more than one match makes the statement fail.
		String sql = "update cc_rationmain "
				+ "set pk_bankdoc = (select pk_bankdoc from bd_bankdoc join bd_settlecenter on "
				+ "bd_bankdoc.pk_settlecenter = bd_settlecenter.pk_settlecenter "
				+ "where bd_settlecenter.pk_corp=cc_rationmain.pk_corp)";
		dao.executeUpdate(sql);
	}

	/**
	 * 所有功能点去除注册关键字信息，更新值为NULL
	 * 
	 * @throws BusinessException
	 */
	private void removeNodeKey() throws BusinessException {
		BaseDAO dao = new BaseDAO();
		String sql = "update pub_systemplate set nodekey=null where funnode like '3624%'";
		dao.executeUpdate(sql);

		// 删除已无对应查询模板的老模板信息
		String delOldSystemplet = "delete from pub_systemplate where funnode like'3624%' and tempstyle =1 and templateid not in(select id from pub_query_templet)";
		dao.executeUpdate(delOldSystemplet);
	}

	public void doBeforeUpdateData(String oldVersion, String newVersion)
			throws Exception {
	}

	public void doBeforeUpdateDB(String oldVersion, String newVersion)
			throws Exception {
	}

}
