/*
 * Upgrades cost-control data when an account moves from a 5.0.x or 5.01.x version to 5.011.x. Any
 * other pair of versions leaves the database untouched. Before the data update, it trims padded
 * corporation keys and contract end dates. After the data update, it copies contract dates onto
 * bank rations, fills bill codes and business dates on cc_busdata, and then recomputes the four
 * ration amounts. The recompute reads the dates and busdate values written by the earlier steps,
 * so the three calls in doAfterUpdateData must keep their order.
 */
package nc.bs.cc.update;

import nc.bs.dao.BaseDAO;
import nc.bs.logging.Logger;
import nc.bs.sm.accountmanage.AbstractUpdateAccount;
import nc.jdbc.framework.processor.ArrayProcessor;

public class CCVersionUpgrade extends AbstractUpdateAccount {

	public CCVersionUpgrade() {
		super();
	}

	public void doAfterUpdateData(String oldVersion, String newVersion) throws Exception {
		Logger.debug("oldVersion:" + oldVersion + "  newVersion:" + newVersion);

		// Prefix check example: old version "5.01.3" passes, while "5.011.0" fails because the
		// character after "5.01" is "1", not "."; the new version must start with "5.011.".
		if (!oldVersion.startsWith("5.0.") && !oldVersion.startsWith("5.01.")) {
			return;
		}

		if (!newVersion.startsWith("5.011.")) {
			return;
		}

		// Contract dates are copied first because doRationUpdate compares business dates against
		// cc_bankration.begindate and enddate.
		updateCCBusiData();

		updateBusData4HT();

		// Runs last, because its sums filter on the busdate values that updateBusData4HT has just
		// set.
		updateBankRation();

	}

	public void doBeforeUpdateDB(String oldVersion, String newVersion) throws Exception {


	}

	public void doBeforeUpdateData(String oldVersion, String newVersion) throws Exception {

		if (!oldVersion.startsWith("5.0.") && !oldVersion.startsWith("5.01.")) {
			return;
		}

		if (!newVersion.startsWith("5.011.")) {
			return;
		}
		// Strips surrounding spaces from pk_corp and contract enddate before the data update, so
		// enddate is already trimmed when updateCCBusiData copies it onto rations.
		BaseDAO dao = new BaseDAO();
		String sql = "update cc_bankration set pk_corp = ltrim(rtrim(pk_corp))";
		dao.executeUpdate(sql);

		sql = "update cc_bankcontract set enddate = ltrim(rtrim(enddate))";
		dao.executeUpdate(sql);

	}

	public void updateCCBusiData() throws Exception {
		BaseDAO dao = new BaseDAO();
		// Every ration row takes the dates of its contract; a ration whose pk_bankcontract matches
		// no contract gets null dates, since a scalar subquery with no row yields null.
		String sql = "update cc_bankration  set begindate = (select b.begindate from cc_bankcontract b where b.pk_bankcontract = cc_bankration.pk_bankcontract ), "
				+ "\tenddate = ltrim(rtrim((select b.enddate from cc_bankcontract b where b.pk_bankcontract = cc_bankration.pk_bankcontract)))";
		dao.executeUpdate(sql);

		// The count lets the two bill-code updates be skipped on an empty table; ArrayProcessor
		// returns the first row as an array, so ret[0] holds the count.
		String buscountSql = "select count(*) from cc_busdata";
		Object[] ret = (Object[]) dao.executeQuery(buscountSql,
				new ArrayProcessor());

		int count = Integer.parseInt(ret[0].toString());
		Logger.debug("table cc_busdata row count is :" + count);
		if (count > 0) {

			// Application rows (CDM_SQ) take their code from fi_cont_app and contract rows
			// (CDM_HT) from fi_cont_main, both matched by pk_id = PK_BUSBILL; unmatched rows get a
			// null billcode.
			String applysql = "update cc_busdata set billcode = (select code from fi_cont_app where pk_id = cc_busdata.PK_BUSBILL) where bussubtype = 'CDM_SQ'";
			int applyupdate = dao.executeUpdate(applysql);
			Logger.debug("update apply busdata:" + applyupdate);
			String contsql = "update cc_busdata set billcode = (select code from fi_cont_main where pk_id = cc_busdata.PK_BUSBILL) where bussubtype = 'CDM_HT'";
			int contupdate = dao.executeUpdate(contsql);
			Logger.debug("update cont busdata:" + contupdate);
		}
	}

	public void updateBusData4HT() throws Exception {
		BaseDAO dao = new BaseDAO();
		// Contract rows with action 'add' and actiontype 'use' get busdate = startdate. Release
		// rows ('rel') get autoenddate from the fi_contract row with the highest versionno for the
		// same bill; with versions 1 and 3, the version 3 date is used.
		String sql = "update cc_busdata set busdate = startdate where action = 'add' and actiontype='use' and bussubtype='CDM_HT'";
		dao.executeUpdate(sql);

		sql = "update cc_busdata set busdate = (select autoenddate from fi_contract where pk_parent= cc_busdata.pk_busbill and versionno = (select max(versionno) from fi_contract where pk_parent =  cc_busdata.pk_busbill)) where actiontype = 'rel' and bussubtype='CDM_HT'";
		dao.executeUpdate(sql);

	}

	public void updateBankRation() throws Exception {

		// The four calls cover CORP with a loan type, CORP without, GROUP with and GROUP without.
		// Each filters cc_bankration on cctypecode and on whether loantype is null, so every CORP
		// or GROUP ration with dr null or 0 is updated by exactly one call.
		doRationUpdate(true, true);
		doRationUpdate(true, false);
		doRationUpdate(false, true);
		doRationUpdate(false, false);

	}

	/**
	 * Builds one UPDATE that sets initapply, initused, applymoneyy and usedmoneyy on the selected
	 * rations, each a sum of cc_busdata.ration over matching rows, or 0 when none match.
	 */
	private void doRationUpdate(boolean isCorp, boolean hasLoantype)
			throws Exception {
		String loanWhere4Busdata = "";
		String loanWhere4Ration = "";
		// With a loan type, busdata must have busdetailtype equal to the ration's loantype;
		// rations without a loan type add no busdetailtype filter, so they sum over all detail
		// types.
		if (hasLoantype) {
			loanWhere4Busdata = " and busdetailtype = cc_bankration.loantype ";
			loanWhere4Ration = " and loantype is not null ";
		} else {
			loanWhere4Busdata = "";
			loanWhere4Ration = " and loantype is null ";
		}

		String busdataWhere4Busdata = "";
		String busdataWhere4Ration = "";
		// CORP rations also require the same pk_debitunit, while GROUP rations match on bank and
		// currency only.
		if (isCorp) {
			busdataWhere4Busdata = " and rtrim(rationsubtype) = 'CORP' and pk_debitunit = cc_bankration.pk_debitunit";
			busdataWhere4Ration = " and rtrim(cctypecode) = 'CORP'";
		} else {
			busdataWhere4Busdata = " and rtrim(rationsubtype) = 'GROUP' ";
			busdataWhere4Ration = " and rtrim(cctypecode) = 'GROUP'";
		}

		// Filters shared by all four sums: rationtype 1, isvalidate 'Y', dr null or 0, and the
		// same bank and currency as the ration.
		String basicWhere = loanWhere4Busdata
				+ busdataWhere4Busdata
				+ " and rationtype = 1 and isvalidate='Y' and isnull(dr,0)=0 and pk_loanbank=cc_bankration.pk_bank and pk_curr = cc_bankration.pk_currtype ";

		// Opening sums take 'use' rows started before begindate, excluding bills with a non-'use'
		// row whose busdate is inside the period; current sums take rows whose startdate and
		// busdate both lie in [begindate, enddate]. Example: with a January–December period, a
		// contract started the previous year and not released this year counts in initused.
		String initDate = " and actiontype='use' and startdate < cc_bankration.begindate and pk_busbill not in(select pk_busbill from cc_busdata where actiontype<>'use' and busdate >= cc_bankration.begindate and busdate <=cc_bankration.enddate)";
		String currDate = " and startdate >= cc_bankration.begindate and startdate <=cc_bankration.enddate and busdate >= cc_bankration.begindate and busdate <=cc_bankration.enddate";

		String updateInitApply = " initapply = (select isnull(sum(isnull(ration,0)),0) from cc_busdata where rtrim(bussubtype) = 'CDM_SQ' "
				+ basicWhere + initDate + ")";
		String updateInitUse = ", initused = (select isnull(sum(isnull(ration,0)),0) from cc_busdata where rtrim(bussubtype) = 'CDM_HT' "
				+ basicWhere + initDate + ")";
		String updateCurrApply = ", applymoneyy = (select isnull(sum(isnull(ration,0)),0) from cc_busdata where rtrim(bussubtype) = 'CDM_SQ' "
				+ basicWhere + currDate + ")";
		String updateCurrUse = ", usedmoneyy = (select isnull(sum(isnull(ration,0)),0) from cc_busdata where rtrim(bussubtype) = 'CDM_HT' "
				+ basicWhere + currDate + ")";

		BaseDAO dao = new BaseDAO();
		// The always-true 11=11 lets every filter be appended with a leading " and".
		int count = dao.executeUpdate("update cc_bankration set "
				+ updateInitApply + updateInitUse + updateCurrApply
				+ updateCurrUse + "where 11=11 and isnull(dr,0)=0 "
				+ busdataWhere4Ration + loanWhere4Ration);
		Logger.debug("update bankration row:" + count + isCorp + hasLoantype);
	}

}
