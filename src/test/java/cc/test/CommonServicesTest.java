/*
 * Exercises the credit module's shared services against an emptied database: each test seeds rows
 * through the inherited sql helper, looks the service up through the platform locator, and checks
 * the answers and the rows left behind. The settlement helper sets up one centre corp over two
 * units, and the rights test and the credit-usage test both build on it. busdata writes one
 * cc_busdata ledger row per call for the detail query. The pledge tests cover the reference count
 * over the guarantee and pledge tables, and the reclaim that flags fbm_pjdy rows and passes the
 * bill module's refusal back as a business error.
 */
package cc.test;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import nc.bs.cc.pub.ration.ImpawnFBMBO;
import nc.itf.cc.dataservice.IDataService;
import nc.itf.cc.generalqry.IGeneralQuery;
import nc.itf.cc.impawm.IImpawnSrv;
import nc.vo.bd.CorpVO;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.cdmimpawn.ImpawnVO;
import nc.vo.cc.generalqry.GeneralQueryVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.AuditContext;
import nc.vo.cc.pub.ration.ContractBankVO;
import nc.vo.cc.pub.ration.ContractGuaVO;
import nc.vo.cc.pub.ration.ContractImpVO;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.cc.pubcurr.CcCurrinfoVO;
import nc.vo.cc.querydetail.CcBusDataDetailVO;
import nc.vo.pub.lang.UFDate;

/** Common data service, general query, pledge reference count and taking pledges back to the bill module. */
public class CommonServicesTest extends CcTestBase {

	/**
	 * Looked up anew on each call; tests that ask several questions keep the result in a local.
	 */
	private IDataService data() {
		return service(IDataService.class);
	}

	/**
	 * Only the key is set, and initCcPower still answers for every corp the tests pass, so it
	 * works from pk_corp alone.
	 */
	private static CorpVO corp(String pk) {
		CorpVO corp = new CorpVO();
		corp.setPk_corp(pk);
		return corp;
	}

	/** Settlement centre SC1 of corp 1001 over units SU1 (corp 1002, customer CB2, user USER) and SU2 (corp 1003). */
	private void settlement() throws Exception {
		sql("insert into bd_settlecenter values ('SC1', '1001')");
		// The trailing 0 is each unit's dr, so both units are live; SU1 and SU2 are the units
		// later listed, in that order, as the centre's power list.
		sql("insert into bd_settleunit values ('SU1', '1002', 'SC1', 0), ('SU2', '1003', 'SC1', 0)");
		// SUB1 links USER to SU1 only, which is why queryPowerSettleUnit(USER) yields just SU1
		// while the centre corp's power list holds both units.
		sql("insert into bd_settleunit_b values ('SUB1', 'SU1', ?, 0)", USER);
		// CB2's pk_corp1 of 1002 matches SU1's corp; initCcPower reads it back as pk_reladoc, and
		// the detail query uses it as the unit's debit unit.
		sql("insert into bd_cubasdoc (pk_cubasdoc, custname, pk_areacl, pk_corp1, dr) values ('CB2', 'Unit two', 'AREA2', '1002', 0)");
	}

	/**
	 * Writes one valid, live row whose bill key, bill code and bank detail are derived from its
	 * arguments: pk 1 gives BILL1 and HT1, and the bank fills both pk_loanbank and pk_bankdetail.
	 */
	private void busdata(String pk, String bank, int rationtype, String debit, String action, double ration, String date)
			throws Exception {
		sql("insert into cc_busdata (pk_busdata, pk_busbill, billcode, datasource, bussubtype, rationtype, pk_debitunit, "
				+ "pk_loanbank, pk_bankdetail, pk_curr, ration, busdate, startdate, actiontype, isvalidate, dr) "
				+ "values (?, ?, ?, 'CDM', 'CDM_HT', ?, ?, ?, ?, 'CNY', ?, ?, ?, ?, 'Y', 0)",
				pk, "BILL" + pk, "HT" + pk, rationtype, debit, bank, bank, ration, date, date, action);
	}

	@Test
	public void currenciesComeFromTheCorpOrGroupParameters() throws Exception {
		// Corp 1001 has primary CNY, auxiliary flag Y and auxiliary USD; the group 0001 has
		// primary USD and flag N, which yields its null auxiliary currency and the false account
		// flag.
		sql("insert into bd_currtype values ('CNY', 'Yuan'), ('USD', 'Dollar')");
		sql("insert into pub_sysinit values (?, 'BD301', 'CNY'), (?, 'BD302', 'Y'), (?, 'BD303', 'USD'), "
				+ "('0001', 'BD211', 'USD'), ('0001', 'BD212', 'N')", CORP, CORP, CORP);
		IDataService s = data();
		assertEquals("CNY", s.getPrimaryCurrPK(CORP));
		assertTrue(s.isPrimaryAndAuxiliary(CORP).booleanValue());
		assertEquals("USD", s.getAuxiliaryCurrPK(CORP));
		CcCurrinfoVO[] infos = s.queryCurrInfo(CORP);
		assertEquals(2, infos.length);
		assertEquals("USD", infos[1].getAttributeValue("pk_currtype"));
		assertTrue(infos[1].isAccountflag());
		assertEquals("CNY", infos[1].getLocalcurr());
		assertEquals("USD", infos[1].getFraccurr());
		// the group reads its own parameters; without auxiliary currency there is none
		assertEquals("USD", s.getPrimaryCurrPK("0001"));
		assertNull(s.getAuxiliaryCurrPK("0001"));
		infos = s.queryCurrInfo("0001");
		assertFalse(infos[0].isAccountflag());
		assertEquals("USD", infos[0].getLocalcurr());
		assertNull(infos[0].getFraccurr());
		// Corp 1009 has no pub_sysinit rows; the query raises a checked business exception rather
		// than returning an empty array.
		try {
			s.queryCurrInfo("1009");
			fail("currency info of a corp without parameters");
		} catch (CCBusinessException e) {
			assertEquals("QueryCurrInfo", e.getMessage());
		}
	}

	@Test
	public void rightsAndSettlementUnitsOfUsersAndCorps() throws Exception {
		settlement();
		IDataService s = data();
		// Corp 1001 is the centre, so it is flagged as settling, has no customer document and sees
		// every unit under SC1.
		CcPowerVO center = s.initCcPower(USER, corp("1001"));
		assertTrue(center.isSettle());
		assertNull(center.getPk_reladoc());
		assertEquals("1001", center.getPk_relasettlecentcorp());
		assertEquals(Arrays.asList("SU1", "SU2"), center.getPowersettle());
		// Corp 1002 is SU1's corp, so it gets its own unit, its centre, both corps and its
		// customer document CB2, and sees only its own unit.
		CcPowerVO unit = s.initCcPower(USER, corp("1002"));
		assertFalse(unit.isSettle());
		assertEquals("CB2", unit.getPk_reladoc());
		assertEquals("SU1", unit.getPk_relasettle());
		assertEquals("SC1", unit.getPk_relasettlecent());
		assertEquals("1002", unit.getPk_relasettlecorp());
		assertEquals("1001", unit.getPk_relasettlecentcorp());
		assertEquals(Arrays.asList("SU1"), unit.getPowersettle());
		CcPowerVO group = s.initCcPower(USER, corp("0001"));
		assertTrue(group.isGroup());
		assertNull(group.getPowersettle());
		// SU2's corp 1003 has no customer document and no user link; it gets an empty list, not
		// null as the group does.
		assertTrue(s.initCcPower(USER, corp("1003")).getPowersettle().isEmpty());
		// a corp with a customer document but no settlement unit keeps its document
		sql("insert into bd_cubasdoc (pk_cubasdoc, pk_corp1, dr) values ('CB4', '1004', 0)");
		assertEquals("CB4", s.initCcPower(USER, corp("1004")).getPk_reladoc());

		// For a unit, querySettleCentBy returns the centre key, the centre's corp and the unit's
		// corp, in that order, and null for an unknown unit.
		assertEquals(Arrays.asList("SC1", "1001", "1002"), Arrays.asList(s.querySettleCentBy("SU1")));
		assertNull(s.querySettleCentBy("SU9"));
		// queryPowerByUser on the centre corp lists both units even though USER is linked to SU1
		// only, while queryPowerSettleUnit follows the user link alone.
		assertEquals(Arrays.asList("SU1", "SU2"), s.queryPowerByUser(USER, "1001"));
		assertEquals("SU1", s.querySettleByDoc("CB2"));
		assertNull(s.querySettleByDoc("CB9"));
		assertEquals(Arrays.asList("SU1", "SU2"), s.querySubSettleUnitByCorp("1001"));
		assertTrue(s.querySubSettleUnitByCorp("1002").isEmpty());
		assertEquals(Arrays.asList("SU1"), s.queryPowerSettleUnit(USER));
		assertTrue(s.queryPowerSettleUnit("OTHER").isEmpty());
	}

	@Test
	public void sqlQueriesAsMapsListsAndVos() throws Exception {
		// B1 and B2 are both live children of P1, so every shape below has two rows to work with.
		sql("insert into cc_contract_bank (pk_id, pk_parent, pk_bank, dr) values ('B1', 'P1', 'BANK1', 0), ('B2', 'P1', 'BANK2', 0)");
		IDataService s = data();
		// ORDER BY pk_id makes B1 the first row, which the map and single-VO answers return.
		String sql = "select pk_id, pk_bank from cc_contract_bank where pk_parent='P1' order by pk_id";
		assertEquals("BANK1", s.queryMapData(sql).get("pk_bank"));
		assertEquals("BANK2", ((Map) s.queryArrayListData(sql).get(1)).get("pk_bank"));
		ContractBankVO[] vos = (ContractBankVO[]) s.queryData(sql, ContractBankVO.class);
		assertEquals("B2", vos[1].getPk_id());
		assertEquals("BANK1", ((ContractBankVO) s.querySingleData(sql, ContractBankVO.class)).getPk_bank());
		// With no rows, every shape but the list answers null; the list comes back empty instead,
		// so callers must handle both.
		String none = "select pk_id, pk_bank from cc_contract_bank where pk_parent='P9'";
		assertNull(s.queryMapData(none));
		assertTrue(s.queryArrayListData(none).isEmpty());
		assertNull(s.queryData(none, ContractBankVO.class));
		assertNull(s.querySingleData(none, ContractBankVO.class));
	}

	@Test
	public void guarantyInfoOfAContractWithItsPledges() throws Exception {
		sql("insert into fi_impawn (pk_id, impawnname, dr) values ('IMP1', 'House', 0), ('IMP2', 'Car', 0)");
		// B2 has dr 1 and G2 belongs to P2, so Bank and Gua each end up with a single entry.
		sql("insert into cc_contract_bank (pk_id, pk_parent, pk_bank, dr) values ('B1', 'P1', 'BANK1', 0), ('B2', 'P1', 'BANK2', 1)");
		sql("insert into cc_contract_loan (pk_id, pk_parent, loantype, dr) values ('L1', 'P1', 'SHORT', 0)");
		sql("insert into cc_contract_plege (pk_id, pk_parent, pledgeunit, dr) values ('E1', 'P1', 'Unit', 0)");
		sql("insert into cc_contract_gua (pk_id, pk_parent, pk_imp, rate, dr) values ('G1', 'P1', 'IMP1', 1, 0), ('G2', 'P2', 'IMP2', 1, 0)");
		sql("insert into cc_contract_imp (pk_id, pk_parent, pk_imp, rate, dr) values ('I1', 'P1', 'IMP2', 1, 0)");
		// Each table appears under its own key; the guarantee and pledge rows come back with their
		// fi_impawn record attached, looked up by pk_imp.
		Map info = data().queryGuarantyInfo("P1");
		assertEquals(1, ((Object[]) info.get("Bank")).length);
		assertEquals("SHORT", ((ContractLoanVO[]) info.get("Loan"))[0].getLoantype());
		assertEquals(1, ((Object[]) info.get("Pledge")).length);
		assertEquals("House", ((ContractGuaVO[]) info.get("Gua"))[0].getImpawnVO().getImpawnname());
		assertEquals("Car", ((ContractImpVO[]) info.get("Imp"))[0].getImpawnVO().getImpawnname());
	}

	@Test
	public void generalQueryFillsAreaClassesAndListsCreditUsage() throws Exception {
		settlement();
		sql("insert into bd_cubasdoc (pk_cubasdoc, custname, pk_areacl, dr) values ('CUST1', 'Customer', 'AREA1', 0)");
		sql("insert into bd_bankdoc (pk_bankdoc, bankdocname) values ('BANK1', 'First bank')");
		IGeneralQuery q = service(IGeneralQuery.class);
		GeneralQueryVO known = new GeneralQueryVO(), unknown = new GeneralQueryVO();
		known.setPk_bank("CUST1");
		unknown.setPk_bank("CUST9");
		unknown.setPk_areacl("OWN");
		// A match between pk_bank and a customer document copies that document's area class; with
		// no match, the value already set stays, and a null array is returned as null.
		GeneralQueryVO[] filled = q.fillAreacl(new GeneralQueryVO[] { known, unknown });
		assertEquals("AREA1", filled[0].getPk_areacl());
		assertEquals("OWN", filled[1].getPk_areacl());
		assertNull(q.fillAreacl(null));

		// Rows 1 and 2 fall inside 2024, row 3 is a 2023 use, and row 4 belongs to CB2 with
		// rationtype 0; only rows 1 to 3 match bank BANK1 and debit unit D1.
		busdata("1", "BANK1", 1, "D1", "use", 100, "2024-03-01");
		busdata("2", "BANK1", 1, "D1", "rel", -40, "2024-05-01");
		busdata("3", "BANK1", 1, "D1", "use", 70, "2023-05-01");
		busdata("4", "BANK1", 0, "CB2", "use", 30, "2024-04-01");
		GeneralQueryVO period = new GeneralQueryVO();
		period.setPk_curr("CNY");
		period.setPk_bank("BANK1");
		period.setPk_debitunit("D1");
		period.setBegindate(new UFDate("2024-01-01"));
		period.setEnddate(new UFDate("2024-12-31"));
		// last year's use still outstanding, then this year's use and release
		CcBusDataDetailVO[] rows = q.queryBusDetailVos(period);
		// The earlier-year use comes first; the bank key is replaced by its bankdocname, a use row
		// shows its amount as busmoney, and the release row's stored -40 shows as 40 released with
		// 0 applied.
		assertEquals(3, rows.length);
		assertEquals("HT3", rows[0].getBillcode());
		assertEquals("HT1", rows[1].getBillcode());
		assertEquals("First bank", rows[1].getPk_loanbank());
		assertEquals(100, rows[1].getBusmoney().doubleValue(), 0);
		assertEquals("rel", rows[2].getActiontype());
		assertEquals(40, rows[2].getRelration().doubleValue(), 0);
		assertEquals(0, rows[2].getApplyration().doubleValue(), 0);
		// by settlement unit: the unit's internal rows under its customer document
		period.setPk_settleunit("SU1");
		// With a settlement unit set, D1 no longer filters: SU1 resolves through corp 1002 to
		// customer document CB2, so only row 4 matches.
		rows = q.queryBusDetailVos(period);
		assertEquals(1, rows.length);
		assertEquals("HT4", rows[0].getBillcode());
		// a unit with two customer documents is refused with an error, not an empty answer; no question answers null
		sql("insert into bd_cubasdoc (pk_cubasdoc, pk_corp1, dr) values ('CB3', '1002', 0)");
		try {
			q.queryBusDetailVos(period);
			fail("queried a unit with two customer documents");
		} catch (CCBusinessRuntimeException e) {
			assertEquals("UPP3624106050-000005", e.getMessage());
		}
		assertNull(q.queryBusDetailVos(null));
		// After the unit is cleared, USD has no rows at all, and that too comes back as null, not
		// an empty array.
		period.setPk_settleunit(null);
		period.setPk_curr("USD");
		assertNull(q.queryBusDetailVos(period));
	}

	@Test
	public void pledgeReferencesCountLiveGuaranteeAndPledgeRows() throws Exception {
		sql("insert into cc_contract_imp (pk_id, pk_imp, dr) values ('I1', 'IMP1', 0), ('I2', 'IMP1', null), ('I3', 'IMP1', 1)");
		sql("insert into cc_contract_gua (pk_id, pk_imp, dr) values ('G1', 'IMP1', 0), ('G2', 'IMP2', 0)");
		IImpawnSrv s = service(IImpawnSrv.class);
		// I1 (dr 0) and I2 (dr null) count as live and I3 (dr 1) does not; G1 adds one from the
		// guarantee table, so 2 + 1 = 3. An unknown pledge counts 0 and is not an error.
		assertEquals(3, s.getImpawnRef("IMP1"));
		assertEquals(0, s.getImpawnRef("IMP9"));
	}

	@Test
	public void pledgesFromTheBillModuleAreTakenBackThere() throws Exception {
		// PJ1 is pledged for both CT1 and CT2 and PJ2 for CT1 only, none reclaimed yet.
		sql("insert into fbm_pjdy values ('PJ1', 'CT1', 'N'), ('PJ2', 'CT1', 'N'), ('PJ1', 'CT2', 'N')");
		BankContractVO head = new BankContractVO();
		head.setPrimaryKey("CT1");
		HYContractVO bill = new HYContractVO();
		bill.setParentVO(head);
		AuditContext ctx = new AuditContext();
		// The context names the tab code under which reclaimImpawn looks for the guarantee rows in
		// the bill.
		ctx.setGuaTableName(BankContractEnumVO.TAB_CODE_GUA);
		new ImpawnFBMBO().reclaimImpawn(bill, ctx); // no guarantee rows: nothing to take back
		bill.setTableVO(BankContractEnumVO.TAB_CODE_GUA, new ContractGuaVO[] { gua(AuditContext.DSBILL, "PJ1"),
				gua(AuditContext.DSCDM, "PJ2") });
		// Only the DSBILL row is sent back and the DSCDM row for PJ2 is skipped, so exactly one
		// row, PJ1 for CT1, is flagged Y and PJ1's CT2 row stays N.
		new ImpawnFBMBO().reclaimImpawn(bill, ctx);
		assertEquals(1, value("select count(*) from fbm_pjdy where reclaimed='Y'"));
		assertEquals("Y", value("select reclaimed from fbm_pjdy where pk_pjzb='PJ1' and pk_ly='CT1'"));
		// the bill module's refusal reaches the caller as a business error with its message
		bill.setTableVO(BankContractEnumVO.TAB_CODE_GUA, new ContractGuaVO[] { gua(AuditContext.DSBILL, "PJ2") });
		head.setPrimaryKey("CT2");
		try {
			new ImpawnFBMBO().reclaimImpawn(bill, ctx);
			fail("took back a bill not pledged for the contract");
		} catch (CCBusinessException e) {
			assertEquals("PJ2 is not pledged for CT2", e.getMessage());
		}
	}

	/**
	 * pk_othersys holds the key that the reclaim matches in fbm_pjdy, and datasource decides
	 * whether the row is sent back at all.
	 */
	private static ContractGuaVO gua(String datasource, String pk_othersys) {
		ImpawnVO imp = new ImpawnVO();
		imp.setPk_othersys(pk_othersys);
		ContractGuaVO gua = new ContractGuaVO();
		gua.setDatasource(datasource);
		gua.setImpawnVO(imp);
		return gua;
	}
}
