/*
 * Drives the credit-control manager and the 36CT INIT action against seeded tables, checking both
 * the answers and the cc_busdata, line and contract rows left behind. request builds one
 * inner-type application for CUST at BANK in CURR; innerLine and bankContract seed the two limits
 * it can be checked against, chosen by ccType (0 for the inner line, 1 for the bank contract). An
 * outcome takes one of three forms: return code 0, return code 1 with a resource id as message, or
 * an exception whose message is the id. ParamQueryBO's static parameter map is emptied before each
 * test, because cached control flags would outlive the emptied tables.
 */
package cc.test;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import nc.bs.cc.controlparam.ParamQueryBO;
import nc.bs.dao.BaseDAO;
import nc.itf.cc.control.ICcRationManage;
import nc.vo.cc.control.DefaultCcControlVO;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * Credit control for other modules (ICcRationManage: apply, release, undo a release, renumber) and its
 * initialisation (36CT INIT).
 */
public class CreditControlJobsTest extends CcTestBase {
	/**
	 * Every key is 20 characters, the length that passes the check which refuses the short key B1
	 * below.
	 */
	private static final String CURR = "CURR0000000000000001", CUST = "CUST0000000000000001",
			UNIT = "UNIT0000000000000001", BANK = "BANK0000000000000001", CONTRACT = "BCON0000000000000001";
	/** A business type of the internal types the "applied" sums count (ICombineEnum.CC_INNER_DTYPE). */
	private static final String INNER_TYPE = "1003AA000000000007Q1";

	/** The parameter cache is static and the tables are emptied before each test: start it empty too. */
	@Before
	public void clearParamCache() throws Exception {
		// Reflection reaches the private static hashparm map; clearing it stops a control flag
		// read in one test, such as iscontrol N, from answering in the next after its row is gone.
		Field f = ParamQueryBO.class.getDeclaredField("hashparm");
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).clear();
	}

	private static String pk(String prefix) {
		// Pads with zeros and cuts at 20: pk("B1") is B1 followed by 18 zeros.
		return (prefix + "00000000000000000000").substring(0, 20);
	}

	/**
	 * All requests share the same dates, currency, debit unit, bank and inner business type; only
	 * the bill key, ccType, action (add or del), action type (use or rel) and amount vary. The
	 * inner hard-control test switches the subtype to CDM_HT for an amount its failure message
	 * counts as used.
	 */
	private static DefaultCcControlVO request(String bill, int ccType, String action, String actionType, int amount) {
		DefaultCcControlVO vo = new DefaultCcControlVO();
		vo.setBusPK(bill);
		vo.setAction(action);
		vo.setActionType(actionType);
		vo.setCcType(ccType);
		vo.setCcSubType("CORP");
		vo.setBusSys("CDM");
		vo.setBusType(INNER_TYPE);
		vo.setBusSubType("CDM_SQ");
		vo.setCcAmount(new UFDouble(amount));
		vo.setStartDate(new UFDate("2024-07-01"));
		vo.setBusDate(new UFDate("2024-07-01"));
		vo.setPk_curr(CURR);
		vo.setDebitUnit(CUST);
		vo.setLoanBank(BANK);
		return vo;
	}

	private ICcRationManage manager() {
		return service(ICcRationManage.class);
	}

	private double num(String sql, Object... params) throws Exception {
		// A null value counts as 0, and any numeric column type is read through its string form,
		// so all compare as doubles.
		Object v = value(sql, params);
		return v == null ? 0 : new UFDouble(v.toString()).doubleValue();
	}

	/** CDM initialised, and the customer CUST belonging to settlement unit UNIT. */
	private void customerOfUnit() throws Exception {
		// The INIT row with value Y marks CDM as initialised; CUST and UNIT share pk_corp1 C1,
		// which is how an application by CUST reaches UNIT's inner line.
		sql("insert into cc_systemdef (pk_systemdef, systemflag, name, value) values ('SD1', 'CDM', 'INIT', 'Y')");
		sql("insert into bd_cubasdoc (pk_cubasdoc, custprop, pk_corp1) values (?, 1, 'C1')", CUST);
		sql("insert into bd_settleunit (pk_settleunit, pk_corp1) values (?, 'C1')", UNIT);
	}

	/** Approved 2024 internal credit line of UNIT in CURR. */
	private void innerLine(int control, int amount) throws Exception {
		customerOfUnit();
		// Status 1 is the approved state that the inner hard-control test sees turn into 9 once
		// amounts are applied.
		sql("insert into cc_rationmain (pk_rationmain, yearunit, pk_curr, vbillstatus, dr) values ('RM1', 2024, ?, 1, 0)", CURR);
		// control selects the mode the tests below exercise: 0 refuses by exception, 1 records and
		// warns with code 1, 2 only records, and 3 raises the customised exception.
		sql("insert into cc_innerration (pk_ration, pk_rationmain, pk_settleunit, ccration, control, isseparate, dr) "
				+ "values ('R1', 'RM1', ?, ?, ?, 'N', 0)", UNIT, amount, control);
	}

	/** Approved 2024 bank contract of BANK for CUST in CURR, with its credit balance row. */
	private void bankContract(int control, int amount) throws Exception {
		customerOfUnit();
		// The contract spans all of 2024, so the requests' 2024-07-01 dates fall inside it;
		// pk_basecontract equals the contract key for version 1.
		sql("insert into cc_bankcontract (pk_bankcontract, pk_basecontract, contractversion, cctypecode, pk_bank, pk_debitunit, "
				+ "pk_currtype, begindate, enddate, moneyy, control, isseparate, vbillstatus, dr) values "
				+ "(?, ?, 1, 'CORP', ?, ?, ?, '2024-01-01', '2024-12-31', ?, ?, 'N', 1, 0)", CONTRACT, CONTRACT, BANK, CUST,
				CURR, amount, control);
		sql("insert into cc_contract_bank (pk_id, pk_parent, pk_bank, dr) values ('CB1', ?, ?, 0)", CONTRACT, BANK);
		// cc_bankration holds the running sums; applymoneyy starts at 0, and the bank tests watch
		// it rise on apply and fall on release.
		sql("insert into cc_bankration (pk_bankration, pk_bankcontract, cctypecode, pk_bank, pk_debitunit, pk_currtype, moneyy, "
				+ "applymoneyy, usedmoneyy, initapply, initused, dr) values ('BR1', ?, 'CORP', ?, ?, ?, ?, 0, 0, 0, 0, 0)",
				CONTRACT, BANK, CUST, CURR, amount);
	}

	private void busdata(String bill, String actionType, int ration, String isvalidate) throws Exception {
		// Seeds a ledger row directly, bypassing the manager, with a fresh key from BaseDAO.newPk;
		// rationtype 1 and bank detail BANK match the bank contract's bank.
		sql("insert into cc_busdata (pk_busdata, pk_busbill, pk_bill, datasource, originaltype, bussubtype, rationtype, "
				+ "rationsubtype, pk_debitunit, pk_loanbank, pk_bankdetail, pk_curr, ration, busdate, startdate, action, "
				+ "actiontype, isvalidate, dr) values (?, ?, ?, 'CDM', ?, 'CDM_SQ', 1, 'CORP', ?, ?, ?, ?, ?, '2024-07-01', "
				+ "'2024-07-01', 'add', ?, ?, 0)", BaseDAO.newPk(), bill, bill, INNER_TYPE, CUST, BANK, BANK, CURR,
				ration, actionType, isvalidate);
	}

	@Test
	public void initLoadsEachEnabledModulesRecordsTaggedWithTheirControlFlagOnce() throws Exception {
		for (String sys : new String[] { "CDM", "FBM" }) {
			// Each module is enabled by a created-corp function code that sm_codetocode maps back
			// to the module code.
			sql("insert into sm_createcorp (funccode) values (?)", "F" + sys);
			sql("insert into sm_codetocode (pk_codetocode, funccode) values (?, ?)", sys, "F" + sys);
		}
		// These rows name the class INIT loads each module's data with.
		sql("insert into pub_busitrans values ('CC', 'init', 'CDM', 'nc.bs.cdm.ccinit.CdmCcInitialData')");
		sql("insert into pub_busitrans values ('CC', 'init', 'fbm', 'nc.bs.fbm.ccinit.FbmCcInitialData')");
		// TYPE1 is uncontrolled, so its loaded rows are stored with isvalidate N; the FBM row's
		// TYPE2 has no parameter row and is stored as valid.
		sql("insert into cc_controlpara_h (pk_controlpara, pk_bustype, iscontrol, dr) values ('P1', 'TYPE1', 'N', 0)");
		String cols = " (buspk, action, actiontype, bustype, bussubtype, ccamount, startdate, busdate, pk_curr, debitunit, "
				+ "loanbank) values (?, 'add', ?, ?, ?, ?, '2024-03-01', '2024-03-01', ?, ?, ?)";
		sql("insert into cdm_ccdata" + cols, pk("L1"), "use", "TYPE1", "CDM_HT", 500, CURR, CUST, BANK);
		sql("insert into cdm_ccdata" + cols, pk("L1"), "rel", "TYPE2", "CDM_HT", 200, CURR, CUST, BANK);
		sql("insert into fbm_ccdata" + cols, pk("N1"), "use", "TYPE2", "FBM_FK", 300, CURR, CUST, BANK);

		// INIT returns TRUE, negates the release amount (200 becomes -200), copies the loan bank
		// into pk_bankdetail and flags both modules initialised.
		assertEquals(UFBoolean.TRUE, run("36CT", "INIT", null));
		assertEquals("N", value("select isvalidate from cc_busdata where originaltype='TYPE1'"));
		assertEquals(-200.0, num("select ration from cc_busdata where datasource='CDM' and actiontype='rel'"), 0);
		assertEquals(BANK, value("select pk_bankdetail from cc_busdata where datasource='FBM' and ration=300 and isvalidate='Y'"));
		assertEquals(2, value("select count(*) from cc_systemdef where name='INIT' and value='Y'"));
		// A second run leaves the count at three, so modules already flagged initialised are not
		// loaded again.
		run("36CT", "INIT", null);
		assertEquals(3, value("select count(*) from cc_busdata"));
	}

	@Test
	public void afterAFailedInitAnApplyIsRefusedAsUninitialisedAndTheInitRunsAgain() throws Exception {
		innerLine(0, 1000);
		// Resetting CDM's flag makes the system uninitialised; with the module enabled but no
		// pub_busitrans class, INIT fails with CDM named in its message.
		sql("update cc_systemdef set value='N'");
		sql("insert into sm_createcorp (funccode) values ('FCDM')");
		sql("insert into sm_codetocode (pk_codetocode, funccode) values ('CDM', 'FCDM')");
		try {
			run("36CT", "INIT", null);
			fail("initialised without an init class");
		} catch (CCBusinessException e) {
			assertEquals("UPPccinterface-000047CDMUPPccinterface-000048", e.getMessage());
		}
		// While the flag is N, applyCcRation throws a runtime exception instead of returning a
		// code.
		try {
			manager().applyCcRation(request(pk("B1"), 0, "add", "use", 100));
			fail("applied on an uninitialised system");
		} catch (CCBusinessRuntimeException e) {
			assertEquals("D3630UPPccinterface-000050", e.getMessage());
		}
		// Once the class row exists, INIT succeeds, sets the flag back to Y, and the same request
		// passes against the 1000 line.
		sql("insert into pub_busitrans values ('CC', 'init', 'CDM', 'nc.bs.cdm.ccinit.CdmCcInitialData')");
		run("36CT", "INIT", null);
		assertEquals("Y", value("select value from cc_systemdef where systemflag='CDM'"));
		assertEquals(0, manager().applyCcRation(request(pk("B1"), 0, "add", "use", 100)).getReturnCode());
	}

	@Test
	public void uncontrolledApplyIsRecordedAndHandlesTheReferencedBill() throws Exception {
		// iscontrol N on INNER_TYPE means no limit is checked: the use is stored with isvalidate N
		// and no line or contract has to exist.
		sql("insert into cc_controlpara_h (pk_controlpara, pk_bustype, iscontrol, dr) values ('P1', ?, 'N', 0)", INNER_TYPE);
		String ref = pk("REF"), bill = pk("BILL");
		assertEquals(0, manager().applyCcRation(request(ref, 0, "add", "use", 500)).getReturnCode());
		assertEquals("N", value("select isvalidate from cc_busdata where pk_busbill=? and actiontype='use'", ref));
		DefaultCcControlVO release = request(bill, 0, "add", "rel", 500);
		release.setBusRefPK(ref);
		// A release that refers to REF is refused while REF's use is still live.
		try {
			manager().releaseCcRation(release);
			fail("released against a referenced bill still in use");
		} catch (CCBusinessException e) {
			assertEquals("UPPccinterface-000028", e.getMessage());
		}
		DefaultCcControlVO use = request(bill, 0, "add", "use", 500);
		use.setBusRefPK(ref);
		// Applying the bill with busRefPK REF writes a refuse row of -500 against REF; after that
		// the same release passes and stores a -500 rel row for the bill.
		assertEquals(0, manager().applyCcRation(use).getReturnCode());
		assertEquals(-500.0, num("select ration from cc_busdata where pk_busbill=? and actiontype='refuse'", ref), 0);
		assertEquals(0, manager().releaseCcRation(release).getReturnCode());
		assertEquals(-500.0, num("select ration from cc_busdata where pk_busbill=? and actiontype='rel'", bill), 0);
		// Deleting the application rolls it back: REF's -500 row gets dr 1 and none of the bill's
		// rows, its release included, stay live.
		use.setAction("del");
		manager().applyCcRation(use);
		assertEquals(1, value("select dr from cc_busdata where pk_busbill=? and action='add' and ration=-500", ref));
		assertEquals(0, value("select count(*) from cc_busdata where pk_busbill=? and dr=0", bill));
	}

	@Test
	public void checkDataRefusesABadKeyAMissingStartDateOrCurrencyWithAHint() throws Exception {
		DefaultCcControlVO shortKey = request("B1", 0, "add", "use", 1), noStart = request(pk("B2"), 0, "add", "use", 1),
				noCurr = request(pk("B3"), 0, "add", "use", 1);
		noStart.setStartDate(null);
		noCurr.setPk_curr(null);
		String[] ids = { "UPPccinterface-000001", "UPPccinterface-000002", "UPPccinterface-000003" };
		DefaultCcControlVO[] requests = { shortKey, noStart, noCurr };
		// Each bad request returns code 1 with its own hint, and none of the three writes a ledger
		// row.
		for (int i = 0; i < 3; i++) {
			ICcReturn ret = manager().applyCcRation(requests[i]);
			assertEquals(1, ret.getReturnCode());
			assertEquals(ids[i], ret.getReturnMsg());
		}
		assertEquals(0, value("select count(*) from cc_busdata"));
	}

	@Test
	public void innerHardControlCountsAppliedReleasedAndUsedAmounts() throws Exception {
		innerLine(0, 1000);
		// a pending adjustment does not hide the line, and another unit's used row is not this line's
		sql("insert into cc_inneradjust (pk_adjust, pk_ration, ver, finalvalue, vbillstatus, dr) values ('ADJ1', 'R1', 1, 100, 8, 0)");
		// X1's 500 is moved to another originaltype and debit unit, so it must stay out of the
		// line's sums; if it were counted, even the 150 apply at the end would overflow.
		busdata(pk("X1"), "use", 500, "Y");
		sql("update cc_busdata set originaltype='1003AA000000000007QC', pk_debitunit='OTHER' where pk_busbill=?", pk("X1"));
		// Applied sum: 400 + 300 - 100 released = 600; the CDM_HT request adds 250, and applying
		// moves the line from status 1 to 9.
		assertEquals(0, manager().applyCcRation(request(pk("B1"), 0, "add", "use", 400)).getReturnCode());
		assertEquals(0, manager().applyCcRation(request(pk("B2"), 0, "add", "use", 300)).getReturnCode());
		assertEquals(0, manager().releaseCcRation(request(pk("B1"), 0, "add", "rel", 100)).getReturnCode());
		DefaultCcControlVO contract = request(pk("C1"), 0, "add", "use", 250);
		contract.setBusSubType("CDM_HT");
		assertEquals(0, manager().applyCcRation(contract).getReturnCode());
		assertEquals(9, value("select vbillstatus from cc_rationmain where pk_rationmain='RM1'"));
		// 600 + 250 + 151 = 1001 exceeds the line of 1000, so the apply throws and writes no B3
		// row; 150 brings the total to exactly 1000 and passes.
		try {
			manager().applyCcRation(request(pk("B3"), 0, "add", "use", 151));
			fail("applied 151 on a line of 1000 with 600 applied and 250 used");
		} catch (CcControlException e) {
			assertEquals("UPPccinterface-000008", e.getMessage());
		}
		assertEquals(0, value("select count(*) from cc_busdata where pk_busbill=?", pk("B3")));
		assertEquals(0, manager().applyCcRation(request(pk("B4"), 0, "add", "use", 150)).getReturnCode());
	}

	@Test
	public void innerSoftControlRecordsAndWarnsWithCodeOne() throws Exception {
		innerLine(1, 100);
		// Control 1 stores the 600 over a line of 100 and only warns with code 1 rather than
		// throwing.
		ICcReturn ret = manager().applyCcRation(request(pk("B1"), 0, "add", "use", 600));
		assertEquals(1, ret.getReturnCode());
		assertEquals("UPPccinterface-000010", ret.getReturnMsg());
		assertEquals(600.0, num("select ration from cc_busdata where pk_busbill=?", pk("B1")), 0);
	}

	@Test
	public void innerUnusedControlOnlyRecords() throws Exception {
		innerLine(2, 100);
		// Control 2 returns 0 and stores the full 600 with no warning at all.
		assertEquals(0, manager().applyCcRation(request(pk("B1"), 0, "add", "use", 600)).getReturnCode());
		assertEquals(600.0, num("select ration from cc_busdata where pk_busbill=?", pk("B1")), 0);
	}

	@Test
	public void innerCustomisedControlRaisesItsOwnException() throws Exception {
		innerLine(3, 100);
		try {
			// Control 3 throws CcCustomizeException, a different type from the hard refusal, and
			// likewise leaves cc_busdata empty.
			manager().applyCcRation(request(pk("B1"), 0, "add", "use", 600));
			fail("customised control let 600 pass on a line of 100");
		} catch (CcCustomizeException e) {
			assertEquals("UPPccinterface-000009", e.getMessage());
		}
		assertEquals(0, value("select count(*) from cc_busdata"));
	}

	@Test
	public void bankControlWritesTheContractBackAndRefusesAnAmountOverIt() throws Exception {
		bankContract(0, 1000);
		// ccType 1 checks against the contract: the 300 goes onto applymoneyy, the contract moves
		// from 1 to 9, and the ledger row records rationtype 1.
		assertEquals(0, manager().applyCcRation(request(pk("B1"), 1, "add", "use", 300)).getReturnCode());
		assertEquals(300.0, num("select applymoneyy from cc_bankration where pk_bankration='BR1'"), 0);
		assertEquals(9, value("select vbillstatus from cc_bankcontract where pk_bankcontract=?", CONTRACT));
		assertEquals(1, value("select rationtype from cc_busdata where pk_busbill=?", pk("B1")));
		// 300 + 800 = 1100 exceeds 1000, so the apply throws and applymoneyy stays at 300.
		try {
			manager().applyCcRation(request(pk("B2"), 1, "add", "use", 800));
			fail("applied 800 on a contract of 1000 with 300 applied");
		} catch (CcControlException e) {
			assertEquals("UPPccinterface-000011", e.getMessage());
		}
		assertEquals(300.0, num("select applymoneyy from cc_bankration where pk_bankration='BR1'"), 0);
	}

	@Test
	public void withoutBankContractAnApplyIsRefusedAndADeletionOnlyRecordedWithAHint() throws Exception {
		customerOfUnit();
		// An add with no matching contract throws a checked business exception.
		try {
			manager().applyCcRation(request(pk("B1"), 1, "add", "use", 300));
			fail("applied without a bank contract");
		} catch (CCBusinessException e) {
			assertEquals("UPPccinterface-000038", e.getMessage());
		}
		busdata(pk("B2"), "use", 300, "Y");
		// A del of an existing row is not refused: it returns code 1 with the same id, and B2 is
		// left with a dr 1 row whose actiontype is unapprove.
		ICcReturn ret = manager().applyCcRation(request(pk("B2"), 1, "del", "use", 300));
		assertEquals(1, ret.getReturnCode());
		assertEquals("UPPccinterface-000038", ret.getReturnMsg());
		assertEquals("unapprove", value("select actiontype from cc_busdata where pk_busbill=? and dr=1", pk("B2")));
	}

	@Test
	public void releaseRecordsANegatedRowAndTakesTheAmountOffTheContract() throws Exception {
		bankContract(0, 1000);
		busdata(pk("B1"), "use", 300, "Y");
		// The seeded use bypassed the manager, so applymoneyy is set to 300 by hand to match; the
		// release then takes it back to 0 and stores -300.
		sql("update cc_bankration set applymoneyy=300");
		assertEquals(0, manager().releaseCcRation(request(pk("B1"), 1, "add", "rel", 300)).getReturnCode());
		assertEquals(-300.0, num("select ration from cc_busdata where pk_busbill=? and actiontype='rel'", pk("B1")), 0);
		assertEquals(0.0, num("select applymoneyy from cc_bankration where pk_bankration='BR1'"), 0);
	}

	@Test
	public void undoingAReleaseUsesTheReleaseDateAndPutsTheAmountBack() throws Exception {
		bankContract(0, 1000);
		busdata(pk("B1"), "use", 300, "Y");
		busdata(pk("B1"), "rel", -300, "Y");
		DefaultCcControlVO undo = request(pk("B1"), 1, "del", "rel", 300);
		// A 2030 busDate lies outside the 2024 contract, yet the undo passes because it goes by
		// the stored release row's date.
		undo.setBusDate(new UFDate("2030-01-01"));
		// The rel row is removed outright, and 300 goes back onto applymoneyy, which the fixture
		// left at 0.
		assertEquals(0, manager().unReleaseCcRation(undo).getReturnCode());
		assertEquals(300.0, num("select applymoneyy from cc_bankration where pk_bankration='BR1'"), 0);
		assertEquals(0, value("select count(*) from cc_busdata where pk_busbill=? and actiontype='rel'", pk("B1")));
	}

	@Test
	public void syncBillCodeRenumbersTheRecordsOfTheBill() throws Exception {
		busdata(pk("B1"), "use", 300, "Y");
		busdata(pk("B1"), "rel", -300, "Y");
		busdata(pk("B2"), "use", 100, "Y");
		// Only B1's two rows are renumbered; the return value is the number of rows updated, and
		// B2's row keeps its code.
		assertEquals(2, manager().syncBillCode(pk("B1"), "LOAN-7"));
		assertEquals(2, value("select count(*) from cc_busdata where billcode='LOAN-7'"));
	}
}
