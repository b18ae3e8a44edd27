/*
 * Checks the account upgrade classes by seeding tables in an older layout through CcTestBase's sql
 * helper, calling updateAccount with a from and a to version, and reading results back through
 * value. Most tests run a step once with a version pair under which its data work is expected not
 * to happen, assert that, then run it again with the pair that triggers it. The private helpers
 * build the shared fixtures: two bank contracts, CDM credit ledger rows in cc_busdata and template
 * registrations. The text and number helpers normalise read-back values so they compare with plain
 * literals.
 */
package cc.test;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

import nc.bs.cc.update.CCUpdateTo55;
import nc.bs.cc.update.CCUpdateTo56;
import nc.bs.cc.update.CCVersionUpdate;
import nc.bs.cc.update.CCVersionUpgrade;

/** Account upgrade steps run as the platform runs them, on rows in the older layout. */
public class AccountUpgradeTest extends CcTestBase {

	/** Two contracts as an older version left them: no base contract, version or initial end date. */
	private void contracts() throws Exception {
		// K2 is flagged dr=1, and later tests still expect it to get a base contract and an
		// initial end date, so the upgrades also touch deleted rows.
		sql("insert into cc_bankcontract (pk_bankcontract, pk_bank, pk_corp, begindate, enddate, dr) values "
				+ "('K1', 'BANK1', '1001', '2024-01-01', '2024-12-31', 0), ('K2', 'BANK2', '1001', '2023-01-01', '2023-12-31', 1)");
	}

	/** Credit ledger row: CDM, rationtype 1, valid, bank BANK1, currency CNY; no bill key or bank detail yet. */
	private void busdata(String pk, String bill, String subtype, String rationsubtype, String detail, String actiontype,
			double ration, String startdate, String busdate) throws Exception {
		// The parameters fill pk_busdata, pk_busbill, bussubtype, busdetailtype, rationsubtype,
		// ration, startdate, busdate, action and actiontype, so detail is bound before
		// rationsubtype despite the method's argument order. action is derived: "use" gives "add",
		// anything else "del", as for the "rel" row H2.
		sql("insert into cc_busdata (pk_busdata, pk_busbill, datasource, bussubtype, busdetailtype, rationtype, rationsubtype, "
				+ "pk_debitunit, pk_loanbank, pk_curr, ration, startdate, busdate, action, actiontype, isvalidate, dr) "
				+ "values (?, ?, 'CDM', ?, ?, 1, ?, 'D1', 'BANK1', 'CNY', ?, ?, ?, ?, ?, 'Y', 0)",
				pk, bill, subtype, detail, rationsubtype, ration, startdate, busdate, "use".equals(actiontype) ? "add" : "del",
				actiontype);
	}

	private void templates() throws Exception {
		// After CCUpdateTo55's template step the tests expect three of these four rows left and
		// only one of them still with a non-null nodekey.
		sql("insert into pub_systemplate values ('36240510', 'KEY1', 'Q1', 1), ('36240520', 'KEY2', 'Q9', 1), "
				+ "('36240530', 'KEY3', 'T9', 0), ('20020101', 'KEY4', 'Q9', 1)");
		sql("insert into pub_query_templet values ('Q1', '36240510')");
	}

	/**
	 * Returns the value as a trimmed string, so padded char columns and dates compare with plain
	 * literals; null stays null.
	 */
	private Object text(String sql, Object... params) throws Exception {
		Object v = value(sql, params);
		return v == null ? null : v.toString().trim();
	}

	/**
	 * Expects the column to come back as a BigDecimal; a null value or another numeric type fails
	 * the cast.
	 */
	private double number(String sql, Object... params) throws Exception {
		return ((BigDecimal) value(sql, params)).doubleValue();
	}

	@Test
	public void updateTo50BasesContractsAndMovesTheNodes() throws Exception {
		contracts();
		sql("insert into cc_innerration (pk_ration, isseparate, isassure) values ('R1', 'Y', 'Y')");
		// The parent row's fun_code 3620 does not match 3624%, so it survives the count of zero
		// checked below and only its fun_name is rewritten.
		sql("insert into sm_funcregister (cfunid, fun_code, fun_name) values ('F1', '36244005', 'old'), "
				+ "('0001V51000000000CGHQ', '3620', 'parent')");
		sql("insert into sm_butnregister values ('36244005')");
		sql("insert into pub_hotkeyregister values ('36244005')");
		sql("insert into pub_query_templet values ('Q1', '36244005')");
		sql("insert into pub_systemplate values ('36244005', null, 'T1', 0), ('3624106010', null, 'ZSY_AA10000000000000', 0)");
		sql("insert into pub_print_template values ('ZSY_AA10000000000000')");
		sql("insert into pub_print_cell values ('ZSY_AA10000000000000')");
		sql("insert into pub_print_dataitem values ('3624106010')");
		// From 4.6 to 5.0, each contract is expected to become its own base at version 0, deleted
		// K2 included, and both innerration flags to be reset from Y to N.
		new CCVersionUpdate().updateAccount("4.6", "5.0");
		assertEquals("K2", value("select pk_basecontract from cc_bankcontract where pk_bankcontract='K2'"));
		assertEquals(0, value("select contractversion from cc_bankcontract where pk_bankcontract='K1'"));
		assertEquals("N", text("select isseparate from cc_innerration"));
		assertEquals("N", text("select isassure from cc_innerration"));
		// the old node's registration goes before the data step; what hangs on it moves to the new code
		assertEquals(0, value("select count(*) from sm_funcregister where fun_code like '3624%'"));
		assertEquals("UPP3624-000025", value("select fun_name from sm_funcregister where cfunid='0001V51000000000CGHQ'"));
		assertEquals("36240510", value("select fun_code from sm_butnregister"));
		assertEquals("36240510", value("select fun_code from pub_hotkeyregister"));
		assertEquals("36240510", value("select node_code from pub_query_templet"));
		// Both systemplate rows go, the 36244005 one and the 3624106010 one, along with the print
		// template, cells and data items.
		assertEquals(0, value("select count(*) from pub_systemplate"));
		assertEquals(0, value("select count(*) from pub_print_template"));
		assertEquals(0, value("select count(*) from pub_print_cell"));
		assertEquals(0, value("select count(*) from pub_print_dataitem"));
	}

	@Test
	public void updateTo502FillsBankDetailsAndContractBanks() throws Exception {
		contracts();
		busdata("B1", "CON1", "CDM_HT", "CORP", "SHORT", "use", 100, "2024-03-01", "2024-03-01");
		// Starting at 5.02 is expected to leave pk_bankdetail empty; only the 5.01 to 5.02 step
		// copies pk_loanbank into it.
		new CCVersionUpdate().updateAccount("5.02", "5.5");
		assertNull(value("select pk_bankdetail from cc_busdata"));
		new CCVersionUpdate().updateAccount("5.01", "5.02");
		assertEquals("BANK1", value("select pk_bankdetail from cc_busdata"));
		// One contract-bank row for two contracts: only K1, the one with dr=0, gets a row with its
		// own bank, keyed K1 as both pk_id and pk_parent.
		assertEquals(1, value("select count(*) from cc_contract_bank"));
		assertEquals("BANK1", value("select pk_bank from cc_contract_bank where pk_id='K1' and pk_parent='K1'"));
	}

	@Test
	public void upgradeTo5011FillsRationDatesBusinessDataAndTotals() throws Exception {
		contracts();
		// R1's pk_corp is padded with spaces and has no loan type; R2 is a group line of another
		// debit unit with loan type SHORT.
		sql("insert into cc_bankration (pk_bankration, pk_bankcontract, cctypecode, pk_corp, pk_bank, pk_debitunit, pk_currtype, "
				+ "loantype, dr) values ('R1', 'K1', 'CORP', ' 1001 ', 'BANK1', 'D1', 'CNY', null, 0), "
				+ "('R2', 'K1', 'GROUP', '1001', 'BANK1', 'D9', 'CNY', 'SHORT', 0)");
		sql("insert into fi_cont_app values ('APP1', 'SQ-001')");
		sql("insert into fi_cont_main values ('CON0', 'HT-000'), ('CON1', 'HT-001')");
		sql("insert into fi_contract values ('V1', 'CON1', 1, '2024-06-30'), ('V2', 'CON1', 2, '2024-09-30')");
		busdata("A1", "APP1", "CDM_SQ", "CORP", "SHORT", "use", 50, "2024-02-01", "2024-02-01");
		busdata("H0", "CON0", "CDM_HT", "CORP", "LONG", "use", 200, "2023-06-01", null);
		busdata("H1", "CON1", "CDM_HT", "CORP", "SHORT", "use", 100, "2024-03-01", null);
		busdata("H2", "CON1", "CDM_HT", "CORP", "SHORT", "rel", -30, "2024-03-01", null);
		busdata("G1", "CON2", "CDM_HT", "GROUP", "SHORT", "use", 80, "2024-04-01", null);
		busdata("G2", "CON3", "CDM_HT", "GROUP", "LONG", "use", 5, "2024-04-01", null);
		// From 5.02 the 5.011.1 upgrade leaves the ration dates unset; only a start at 5.01.2
		// fills dates, bill codes, business dates and totals.
		new CCVersionUpgrade().updateAccount("5.02", "5.011.1");
		assertNull(value("select begindate from cc_bankration where pk_bankration='R1'"));
		new CCVersionUpgrade().updateAccount("5.01.2", "5.011.1");
		assertEquals("1001", value("select pk_corp from cc_bankration where pk_bankration='R1'"));
		assertEquals("2024-01-01", text("select begindate from cc_bankration where pk_bankration='R2'"));
		assertEquals("2024-12-31", text("select enddate from cc_bankration where pk_bankration='R2'"));
		assertEquals("SQ-001", value("select billcode from cc_busdata where pk_busdata='A1'"));
		assertEquals("HT-001", value("select billcode from cc_busdata where pk_busdata='H2'"));
		// A use row with no busdate is expected to take its startdate. The release row H2 is
		// expected to take 2024-09-30, the end date of CON1's version 2 contract, not version 1's
		// 2024-06-30.
		assertEquals("2024-03-01", text("select busdate from cc_busdata where pk_busdata='H1'"));
		assertEquals("2024-09-30", text("select busdate from cc_busdata where pk_busdata='H2'"));
		// a corp line counts its unit's rows of every loan type; a group line all units' rows of its loan type
		assertEquals(0, number("select initapply from cc_bankration where pk_bankration='R1'"), 0);
		// Traced for R1, the CORP line of unit D1: H0's 200 from 2023-06-01, before K1's
		// 2024-01-01 start, matches initused. H1's 100 and H2's -30 give the 70 used this year, A1
		// gives 50 applied. For R2, the GROUP SHORT line: G1's 80 counts, and G2 is LONG and is
		// left out.
		assertEquals(200, number("select initused from cc_bankration where pk_bankration='R1'"), 0);
		assertEquals(50, number("select applymoneyy from cc_bankration where pk_bankration='R1'"), 0);
		assertEquals(70, number("select usedmoneyy from cc_bankration where pk_bankration='R1'"), 0);
		assertEquals(80, number("select usedmoneyy from cc_bankration where pk_bankration='R2'"), 0);
		assertEquals(0, number("select initused from cc_bankration where pk_bankration='R2'"), 0);
	}

	@Test
	public void updateTo55ClearsTemplatesEveryTimeAndFillsKeysFrom502() throws Exception {
		templates();
		busdata("B1", "CON1", "CDM_HT", "CORP", "SHORT", "use", 100, "2024-03-01", "2024-03-01");
		sql("insert into bd_settlecenter values ('SC1', '1001')");
		sql("insert into bd_bankdoc (pk_bankdoc, pk_settlecenter) values ('BD1', 'SC1')");
		sql("insert into cc_rationmain (pk_rationmain, pk_corp) values ('M1', '1001'), ('M2', '1009')");
		// The 5.5 to 5.6 run still trims the templates to three rows, one with a nodekey, but
		// leaves pk_bill empty.
		new CCUpdateTo55().updateAccount("5.5", "5.6");
		assertEquals(1, value("select count(*) from pub_systemplate where nodekey is not null"));
		assertEquals(3, value("select count(*) from pub_systemplate"));
		assertNull(value("select pk_bill from cc_busdata"));
		new CCUpdateTo55().updateAccount("5.02", "5.5");
		assertEquals("CON1", value("select pk_bill from cc_busdata"));
		// M1's corp 1001 has settlement centre SC1, whose bank document is BD1; M2's corp 1009 has
		// none, so its pk_bankdoc stays null.
		assertEquals("BD1", value("select pk_bankdoc from cc_rationmain where pk_rationmain='M1'"));
		assertNull(value("select pk_bankdoc from cc_rationmain where pk_rationmain='M2'"));
	}

	@Test
	public void updateTo56CopiesInitialEndDatesAndRunsThe55StepsFrom502() throws Exception {
		contracts();
		templates();
		busdata("B1", "CON1", "CDM_HT", "CORP", "SHORT", "use", 100, "2024-03-01", "2024-03-01");
		// From 5.6 the initial end date is not filled. From 5.5 it copies enddate for both
		// contracts but leaves pk_bill and all four templates. Only a start at 5.02 also runs the
		// 5.5 steps.
		new CCUpdateTo56().updateAccount("5.6", "5.7");
		assertNull(value("select initenddate from cc_bankcontract where pk_bankcontract='K1'"));
		new CCUpdateTo56().updateAccount("5.5", "5.6");
		assertEquals("2024-12-31", text("select initenddate from cc_bankcontract where pk_bankcontract='K1'"));
		assertEquals("2023-12-31", text("select initenddate from cc_bankcontract where pk_bankcontract='K2'"));
		assertNull(value("select pk_bill from cc_busdata"));
		assertEquals(4, value("select count(*) from pub_systemplate"));
		new CCUpdateTo56().updateAccount("5.02", "5.6");
		assertEquals("CON1", value("select pk_bill from cc_busdata"));
		assertEquals(3, value("select count(*) from pub_systemplate"));
	}
}
