/*
 * Drives the 36CU bank contract bill through CcTestBase's run helper, which takes an action name
 * and a bill, and checks both the returned bill and the stored rows read through value. The static
 * builders assemble an HYContractVO. contract makes a head with one bank row and a confirmed_cp
 * loan row of 1000. pledged adds pledge and guarantee rows on one pledged item. version starts the
 * next version of a saved contract with its own banks. refused expects a CCBusinessException with
 * an exact message. The last two tests call the expiry alert plugin and the credit-line query
 * directly instead of run.
 */
package cc.test;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import nc.bs.cc.alarm.BankContractAlarmBO;
import nc.bs.cc.bankrationquery.BankRationQuery;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.pub.pa.IBusinessPlugin2;
import nc.bs.pub.pa.html.IAlertMessage;
import nc.vo.cc.alert.CCAlertMessage;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.ration.ContractBankVO;
import nc.vo.cc.pub.ration.ContractGuaVO;
import nc.vo.cc.pub.ration.ContractImpVO;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.pa.CurrEnvVO;
import nc.vo.pub.pa.Key;

/**
 * Bank credit contract jobs (36CU): save (also a new version), approve, unapprove, finish and cancel finish, end
 * and cancel end, delete and edit; the expiry alert and the bank credit-line query.
 */
public class BankContractJobsTest extends CcTestBase {
	static final String CURR = "CURR0000000000000001", UNIT = "UNIT0000000000000001", IMP = "IMP00000000000000001";
	static final String BANK1 = "BANK0000000000000001", BANK2 = "BANK0000000000000002", BANK3 = "BANK0000000000000003";
	/**
	 * The group and company contract type codes, as the bill and the alert rows hold them.
	 */
	static final String GROUP = BankContractEnumVO.CCTYPEJT, CORPTYPE = BankContractEnumVO.CCTYPECORP;

	/**
	 * Reference rows shared by every test. BANK1 and BANK3 are bank documents, while BANK2 exists
	 * only as a customer, which is why the alert shows it as "Bank two as customer". The two
	 * user-right rows give USER functions in CORP, whose contracts the alert and query tests
	 * expect to see.
	 */
	@Before
	public void platformData() throws Exception {
		sql("insert into bd_currtype(pk_currtype, currtypename) values(?,?)", CURR, "Yuan");
		sql("insert into bd_bankdoc(pk_bankdoc, bankdocname) values(?,?)", BANK1, "Bank one");
		sql("insert into bd_bankdoc(pk_bankdoc, bankdocname) values(?,?)", BANK3, "Bank three");
		sql("insert into bd_cubasdoc(pk_cubasdoc, custname, dr) values(?,?,0)", UNIT, "Borrower");
		sql("insert into bd_cubasdoc(pk_cubasdoc, custname, dr) values(?,?,0)", BANK2, "Bank two as customer");
		// One pledged item worth 1000 with nothing pledged yet; impawned() reads its impawnedvalue
		// back to follow pledges being taken and released.
		sql("insert into fi_impawn(pk_id, impawncode, impawnname, impawnstatus, impawnablevalue, impawnedvalue, dr)"
				+ " values(?,'I1','House','Y',1000,0,0)", IMP);
		sql("insert into sm_userright(cuserid, funcode, pk_corp) values(?,?,?)", USER, "36244010", CORP);
		sql("insert into sm_userright(cuserid, funcode, pk_corp) values(?,?,?)", USER, "36244020", CORP);
		// credit control initialised for both connected systems, should another test have enabled them
		sql("insert into cc_systemdef(pk_systemdef, systemflag, value) values('SYS1','CDM','Y'),('SYS2','FBM','Y')");
	}

	/**
	 * Each call builds a fresh bill in status 8 at version 0, without pledges, with one bank row
	 * for the head's own bank and one loan row whose 1000 matches the head's moneyy.
	 */
	static HYContractVO contract(String id, String type, String bank, String begin, String end) {
		BankContractVO h = new BankContractVO();
		h.setPk_corp(CORP);
		h.setBankcontractid(id);
		h.setCctypecode(type);
		h.setPk_currtype(CURR);
		h.setPk_bank(bank);
		h.setPk_debitunit(UNIT);
		h.setBegindate(new UFDate(begin));
		h.setEnddate(new UFDate(end));
		h.setMoneyy(new UFDouble(1000));
		h.setControl(0);
		h.setIsseparate(UFBoolean.FALSE);
		h.setIsassure(UFBoolean.FALSE);
		h.setContractversion(0);
		h.setVbillstatus(8);
		HYContractVO bill = new HYContractVO();
		bill.setParentVO(h);
		banks(bill, bank);
		ContractLoanVO loan = new ContractLoanVO();
		loan.setLoantype("confirmed_cp");
		loan.setMoneyy(new UFDouble(1000));
		bill.setTableVO(BankContractEnumVO.TAB_CODE_LOAN, new ContractLoanVO[] { loan });
		return bill;
	}

	/**
	 * Replaces the whole bank table; called with no banks it sets an empty table.
	 */
	static void banks(HYContractVO bill, String... banks) {
		ContractBankVO[] rows = new ContractBankVO[banks.length];
		for (int i = 0; i < banks.length; i++) {
			rows[i] = new ContractBankVO();
			rows[i].setPk_bank(banks[i]);
		}
		bill.setTableVO(BankContractEnumVO.TAB_CODE_BANK, rows);
	}

	/** Secures the contract with the pledged item: imp and gua rows occupying the two amounts. */
	static HYContractVO pledged(HYContractVO bill, double imp, double gua) {
		// With isassure on, the tests expect approve to add both amounts on the same item to
		// impawnedvalue, for example 300 + 200 = 500, and unapprove or finish to take them off
		// again.
		head(bill).setIsassure(UFBoolean.TRUE);
		ContractImpVO i = new ContractImpVO();
		i.setPk_imp(IMP);
		i.setMoneyy(new UFDouble(imp));
		ContractGuaVO g = new ContractGuaVO();
		g.setPk_imp(IMP);
		g.setMoneyy(new UFDouble(gua));
		bill.setTableVO(BankContractEnumVO.TAB_CODE_IMP, new ContractImpVO[] { i });
		bill.setTableVO(BankContractEnumVO.TAB_CODE_GUA, new ContractGuaVO[] { g });
		return bill;
	}

	/** The next version of a saved contract, with its own bank rows. */
	static HYContractVO version(HYContractVO prev, int ver, String... banks) {
		// The previous head supplies id, type, bank and dates, and its pk_basecontract links the
		// versions, so prev should be a saved bill. The banks given here replace the single row
		// that contract() added.
		BankContractVO p = head(prev);
		HYContractVO bill = contract(p.getBankcontractid(), p.getCctypecode(), p.getPk_bank(), p.getBegindate()
				.toString(), p.getEnddate().toString());
		head(bill).setPk_basecontract(p.getPk_basecontract());
		head(bill).setContractversion(ver);
		banks(bill, banks);
		return bill;
	}

	static BankContractVO head(HYContractVO bill) {
		return (BankContractVO) bill.getParentVO();
	}

	/**
	 * run fills the primary key into the bill passed in, as the first test checks against the
	 * returned list, so the same object can be used afterwards.
	 */
	private HYContractVO saved(HYContractVO bill) throws Exception {
		run("36CU", "SAVE", bill);
		return bill;
	}

	private HYContractVO approved(HYContractVO bill) throws Exception {
		return (HYContractVO) run("36CU", "APPROVE", saved(bill));
	}

	/**
	 * Reads one column of the stored head by the key held in the in-memory bill.
	 */
	private Object col(String column, HYContractVO bill) throws Exception {
		return value("select " + column + " from cc_bankcontract where pk_bankcontract=?", head(bill).getPrimaryKey());
	}

	private double impawned() throws Exception {
		return ((Number) value("select impawnedvalue from fi_impawn where pk_id=?", IMP)).doubleValue();
	}

	/**
	 * Any other exception escapes and fails the test, and fail's AssertionError is not caught here
	 * either.
	 */
	private void refused(String action, HYContractVO bill, String message) throws Exception {
		try {
			run("36CU", action, bill);
			fail(action + " not refused");
		} catch (CCBusinessException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void saveNumbersTheContractAndRefusesADuplicateNumberOrAnOverlappingGroupContract() throws Exception {
		HYContractVO bill = contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31");
		// SAVE is expected to return a list of the new key followed by the very same bill object.
		List<?> ret = (List<?>) run("36CU", "SAVE", bill);
		String pk = head(bill).getPrimaryKey();
		assertEquals(pk, ret.get(0));
		assertSame(bill, ret.get(1));
		// The first saved contract gets number 36CU000001, is its own base contract, and takes its
		// end date as its initial end date.
		assertEquals("36CU000001", col("vbillno", bill));
		assertEquals(pk, col("pk_basecontract", bill));
		assertEquals("2024-12-31", col("initenddate", bill));
		assertEquals(1, value("select count(*) from cc_contract_bank where pk_parent=? and pk_bank=?", pk, BANK1));
		assertEquals(1, value("select count(*) from cc_contract_loan where pk_parent=?", pk));

		// The same id with another type, bank and year is still refused, as is a group contract of
		// BANK1 overlapping 2024; neither leaves a row.
		refused("SAVE", contract("BC-1", CORPTYPE, BANK2, "2026-01-01", "2026-12-31"), "UPP36244010-000003");
		refused("SAVE", contract("BC-2", GROUP, BANK1, "2024-06-01", "2025-05-31"), "UPP36244010-000014");
		assertEquals(1, value("select count(*) from cc_bankcontract"));
	}

	@Test
	public void approveTakesThePledgesAndBuildsTheCreditLineWithTheUsageAlreadyRecorded() throws Exception {
		// A CDM use row for this group line's unit, bank and currency, recorded before the
		// contract exists; approval is expected to set its pk_loanbank and count its 100 as used.
		sql("insert into cc_busdata(pk_busdata, pk_bill, datasource, bussubtype, rationtype, rationsubtype, pk_debitunit,"
				+ " pk_bankdetail, pk_curr, ration, busdate, action, actiontype, isvalidate, dr)"
				+ " values('BUS00000000000000001','BILL0000000000000001','CDM','CDM_HT',1,?,?,?,?,100,'2024-03-01','add','add','Y',0)",
				GROUP, UNIT, BANK1, CURR);
		// an earlier bill-module use of another company, bank and currency: no reference of this contract's rows
		sql("insert into cc_busdata(pk_busdata, pk_busbill, pk_bill, datasource, bussubtype, rationtype, pk_debitunit,"
				+ " pk_bankdetail, pk_curr, ration, busdate, action, actiontype, isvalidate, dr) values('BUS00000000000000002',"
				+ "'FBMB0000000000000001','FBMB0000000000000001','FBM','FBM_FK',1,'OTHER','OTHER','OTHER',50,'2023-05-01',"
				+ "'add','use','Y',0)");
		HYContractVO bill = approved(pledged(contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31"), 300, 200));
		String pk = head(bill).getPrimaryKey();
		// Approve moves vbillstatus from 8 to 9 on both the returned bill and the stored row,
		// records USER as approver, and pledges 300 + 200.
		assertEquals(Integer.valueOf(9), head(bill).getVbillstatus());
		assertEquals(9, col("vbillstatus", bill));
		assertEquals(USER, col("vapproveid", bill));
		assertEquals(500.0, impawned(), 0);
		assertEquals(BANK1, value("select pk_loanbank from cc_busdata where datasource='CDM'"));
		assertEquals(1, value("select count(*) from cc_bankration where pk_bankcontract=?", pk));
		assertEquals(1000.0, ((Number) value("select moneyy from cc_bankration")).doubleValue(), 0);
		// The line carries the contract's 1000, and only the CDM row's 100 is counted; the 2023
		// FBM row of other references is not.
		assertEquals(100.0, ((Number) value("select usedmoneyy from cc_bankration")).doubleValue(), 0);
	}

	@Test
	public void unapproveReleasesThePledgesAndRemovesTheCreditLine() throws Exception {
		HYContractVO bill = approved(pledged(contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31"), 300, 200));
		// Unapprove undoes all three effects: status back to 8, impawnedvalue back to 0 and no
		// credit line left.
		run("36CU", "UNAPPROVE", bill);
		assertEquals(8, col("vbillstatus", bill));
		assertEquals(0.0, impawned(), 0);
		assertEquals(0, value("select count(*) from cc_bankration"));
	}

	@Test
	public void aNewVersionKeepsTheBanksAndTakesOverPledgesAndCreditLineUntilUnapproved() throws Exception {
		HYContractVO v0 = approved(pledged(contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31"), 300, 0));
		// Version 1 listing only BANK2 drops BANK1 and is refused; listing BANK1 and BANK2 is
		// accepted.
		refused("SAVE", version(v0, 1, BANK2), "UPP36244010-000094");
		HYContractVO v1 = pledged(version(v0, 1, BANK1, BANK2), 400, 0);
		saved(v1);
		assertEquals(head(v0).getPrimaryKey(), col("pk_basecontract", v1));
		assertEquals(1, col("contractversion", v1));

		// Approving v1 swaps v0's pledge of 300 for v1's 400 and repoints the single credit line
		// to v1; unapproving restores 300 and points it back at v0.
		v1 = (HYContractVO) run("36CU", "APPROVE", v1);
		assertEquals(400.0, impawned(), 0);
		assertEquals(head(v1).getPrimaryKey(), value("select pk_bankcontract from cc_bankration"));
		assertEquals(1, value("select count(*) from cc_bankration"));

		run("36CU", "UNAPPROVE", v1);
		assertEquals(300.0, impawned(), 0);
		assertEquals(head(v0).getPrimaryKey(), value("select pk_bankcontract from cc_bankration"));
		assertEquals(1, value("select count(*) from cc_bankration"));
	}

	/** A company contract of UNIT as settlement unit, lent to the given debit unit. */
	private static HYContractVO settledBy(String id, String begin, String end, String debitUnit) {
		HYContractVO bill = contract(id, CORPTYPE, BANK1, begin, end);
		head(bill).setPk_settleunit(UNIT);
		head(bill).setPk_debitunit(debitUnit);
		return bill;
	}

	@Test
	public void companyContractsOfOneSettlementUnitMayNotOverlapAndAnApprovedOneBlocksItsNeighbours() throws Exception {
		// BC-2024 is approved for settlement unit UNIT. An overlapping contract is refused at save
		// even with another debit unit. The 2025 and 2023 contracts save, but their approval is
		// refused, each message naming BC-2024 between a pair of codes that differs for a later
		// and an earlier neighbour.
		approved(settledBy("BC-2024", "2024-01-01", "2024-12-31", "DEBIT000000000000001"));
		refused("SAVE", settledBy("BC-OVER", "2024-06-01", "2025-05-31", "DEBIT000000000000002"), "UPP36244010-000015");
		refused("APPROVE", saved(settledBy("BC-2025", "2025-01-01", "2025-12-31", "DEBIT000000000000003")),
				"UPP36244010-000002BC-2024UPP36244010-000001");
		refused("APPROVE", saved(settledBy("BC-2023", "2023-01-01", "2023-12-31", "DEBIT000000000000004")),
				"UPP36244010-000068BC-2024UPP36244010-000067");
	}

	/** A loan or bill-module use of the bank's confirmed_cp line of UNIT (GROUP contracts) in 2024. */
	private void used(String subtype, double ration) throws Exception {
		// The key is fourteen zeros plus the six-character subtype, twenty characters in all, and
		// the datasource is the subtype's first three letters, CDM or FBM.
		sql("insert into cc_busdata(pk_busdata, pk_bill, datasource, bussubtype, busdetailtype, rationtype, rationsubtype,"
				+ " pk_debitunit, pk_bankdetail, pk_curr, ration, busdate, action, actiontype, isvalidate, dr) values(?,?,?,?,"
				+ "'confirmed_cp',1,?,?,?,?,?,'2024-03-01','add','use','Y',0)", "00000000000000" + subtype, "BILL" + subtype,
				subtype.substring(0, 3), subtype, GROUP, UNIT, BANK1, CURR, ration);
	}

	@Test
	public void finishClosesTheContractAtTheGivenDateAndCancelFinishReopensIt() throws Exception {
		// 60 from a CDM use and 25 from an FBM use give the 85 the approved line is expected to
		// show as used.
		used("CDM_HT", 60);
		used("FBM_CD", 25);
		HYContractVO bill = contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31");
		head(bill).setIsseparate(UFBoolean.TRUE);
		bill = approved(pledged(bill, 300, 0));
		assertEquals(85.0, ((Number) value("select usedmoneyy from cc_bankration")).doubleValue(), 0);
		// A finish date of 2025-01-15 lies after the signed 2024-12-31 end, so it is refused with
		// the date-range message and status and pledge stay as they were.
		head(bill).setLogDate(new UFDate("2025-01-15"));
		refused("FINISH", bill, "协议的实际结束日期必须小于等于协议签订时的结束日期,大于协议开始日期!");
		assertEquals(9, col("vbillstatus", bill));
		assertEquals(300.0, impawned(), 0);

		// Finishing at 2024-09-30 sets status 10, moves both the contract's and the line's end
		// dates to that day, and releases the 300.
		head(bill).setLogDate(new UFDate("2024-09-30"));
		bill = (HYContractVO) run("36CU", "FINISH", bill);
		assertEquals(Integer.valueOf(10), head(bill).getVbillstatus());
		assertEquals("2024-09-30", col("enddate", bill));
		assertEquals("2024-09-30", value("select enddate from cc_bankration"));
		assertEquals(0.0, impawned(), 0);

		// Cancel finish restores status 9, the signed 2024-12-31 end on both tables, the 85 used
		// and the 300 pledge.
		bill = (HYContractVO) run("36CU", "CANCELFINISH", bill);
		assertEquals(Integer.valueOf(9), head(bill).getVbillstatus());
		assertEquals("2024-12-31", col("enddate", bill));
		assertEquals("2024-12-31", value("select enddate from cc_bankration"));
		assertEquals(85.0, ((Number) value("select usedmoneyy from cc_bankration")).doubleValue(), 0);
		assertEquals(300.0, impawned(), 0);
	}

	@Test
	public void endFreezesTheContractAndCancelEndThawsItOnlyFromEnd() throws Exception {
		HYContractVO bill = approved(contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31"));
		// END takes the terminator and date from the head and gives status 11; a second END on the
		// ended bill is refused.
		head(bill).setVterminateid(USER);
		head(bill).setDterminatedate(new UFDate(DATE));
		bill = (HYContractVO) run("36CU", "END", bill);
		assertEquals(Integer.valueOf(11), head(bill).getVbillstatus());
		assertEquals(USER, col("vterminateid", bill));
		assertEquals(DATE, col("dterminatedate", bill));
		refused("END", bill, "UPP36244010-000010");

		// CANCELEND returns status 1, not 9, and leaves vterminateid as an empty string; a repeat
		// is refused because the bill is no longer ended.
		bill = (HYContractVO) run("36CU", "CANCELEND", bill);
		assertEquals(Integer.valueOf(1), head(bill).getVbillstatus());
		assertEquals("", col("vterminateid", bill));
		refused("CANCELEND", bill, "UPP36244010-000076");
	}

	@Test
	public void deleteFlagsTheContractAndItsTables() throws Exception {
		HYContractVO bill = saved(contract("BC-1", GROUP, BANK1, "2024-01-01", "2024-12-31"));
		// Delete keeps the rows and sets dr=1 on the head and on its bank and loan tables.
		run("36CU", "DELETE", bill);
		assertEquals(1, col("dr", bill));
		assertEquals(1, value("select dr from cc_contract_bank"));
		assertEquals(1, value("select dr from cc_contract_loan"));
	}

	@Test
	public void expiryAlertListsTheApprovedLatestVersionsEndingWithinTheDaysOfTheUsersCorps() throws Exception {
		// BC-SOON's approved version 1 still yields a single BC-SOON row. BC-K5's version 1 is
		// saved and then deleted, so its approved version 0 is listed. BC-LATE ends in December,
		// BC-FREE is only saved and BC-OTHER belongs to corp 1002, and none of them appears.
		HYContractVO soon = approved(contract("BC-SOON", CORPTYPE, BANK1, "2024-01-01", "2024-07-20"));
		approved(version(soon, 1, BANK1));
		HYContractVO k5 = approved(contract("BC-K5", GROUP, "BANK0000000000000004", "2024-01-01", "2024-07-25"));
		run("36CU", "DELETE", saved(version(k5, 1, "BANK0000000000000004")));
		approved(contract("BC-PAST", GROUP, BANK2, "2023-06-01", "2024-06-01"));
		approved(contract("BC-LATE", CORPTYPE, BANK3, "2024-01-01", "2024-12-31"));
		saved(contract("BC-FREE", GROUP, BANK3, "2024-01-01", "2024-07-10"));
		HYContractVO other = contract("BC-OTHER", GROUP, BANK1, "2024-01-01", "2024-07-05");
		head(other).setPk_corp("1002");
		approved(other);

		// The plugin is expected to take the current user from InvocationInfoProxy to find that
		// user's corps.
		InvocationInfoProxy.getInstance().setUserCode(USER);
		IBusinessPlugin2 plugin = new BankContractAlarmBO();
		IAlertMessage[] msgs = plugin.implementReturnFormatMsg(new Key[] { new Key("preDays", "30") },
				new CurrEnvVO(CORP), new UFDate(DATE));
		assertEquals(1, msgs.length);
		String[][] rows = ((CCAlertMessage) msgs[0]).getBodyValue();
		// Three rows, in ascending end date order: PAST, SOON, K5. Each row holds contract id,
		// type, debit unit, bank, currency, amount, begin date and end date. K5's bank has no
		// document, so only its first two columns are checked.
		assertEquals(3, rows.length);
		assertArrayEquals(new String[] { "BC-PAST", GROUP, "Borrower", "Bank two as customer", "Yuan", "1000",
				"2023-06-01", "2024-06-01" }, rows[0]);
		assertArrayEquals(new String[] { "BC-SOON", CORPTYPE, "Borrower", "Bank one", "Yuan", "1000",
				"2024-01-01", "2024-07-20" }, rows[1]);
		assertEquals("BC-K5", rows[2][0]);
		assertEquals(GROUP, rows[2][1]);
		// With 2023-01-01 as the date no contract ends within 30 days, and the plugin is expected
		// to return null rather than an empty array.
		assertNull(plugin.implementReturnFormatMsg(new Key[] { new Key("preDays", "30") }, new CurrEnvVO(CORP),
				new UFDate("2023-01-01")));
	}

	@Test
	public void bankLineQueryListsTheCreditLinesOfTheUsersCorpsAndAllGroupContracts() throws Exception {
		approved(contract("BC-OWN", CORPTYPE, BANK1, "2024-01-01", "2024-12-31"));
		HYContractVO foreign = contract("BC-FOREIGN", CORPTYPE, BANK2, "2024-01-01", "2024-12-31");
		head(foreign).setPk_corp("1002");
		approved(foreign);
		HYContractVO group = contract("BC-GROUP", GROUP, BANK3, "2024-01-01", "2024-12-31");
		head(group).setPk_corp("1002");
		approved(group);

		// The filter is a raw SQL clause on the credit lines. The company line of USER's corp and
		// corp 1002's group line are listed, but corp 1002's company line is not.
		BankRationQueryVO[] lines = new BankRationQuery().queryDefautVos("pk_currtype='" + CURR + "'", USER);
		assertEquals(2, lines.length);
		assertEquals("BC-OWN", lines[0].getContractno());
		assertEquals("BC-GROUP", lines[1].getContractno());
		assertEquals(Integer.valueOf(1), lines[0].getRationstatus());
		assertEquals(1000.0, lines[1].getMoneyy().doubleValue(), 0);
		// a clause of two alternatives stays inside the corporation filter
		lines = new BankRationQuery().queryDefautVos("pk_bank='" + BANK1 + "' or pk_bank='" + BANK2 + "'", USER);
		assertEquals(1, lines.length);
		assertEquals("BC-OWN", lines[0].getContractno());
	}
}
