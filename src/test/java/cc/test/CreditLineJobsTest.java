/*
 * Runs internal credit lines (36CL) and their adjustments (36CP) through their save, approve,
 * unapprove, end, finish and delete action scripts, checking both the returned bills and the
 * stored rows. The fixture is static and takes a CcTestBase, so it can seed any such test: two
 * settlement units with customers, a 2024 rating for SU1, one pledge item worth 1000 and an
 * initialised CDM. line builds an unsaved 1000 CNY line for SU1, saved and approved push it
 * through SAVE and APPROVE, and adjustment builds a new version of an approved line with its
 * version history. refused checks that a step fails with a given resource id in its message, and
 * statuses are read back from cc_rationmain and cc_inneradjust.
 */
package cc.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import nc.itf.cc.innerration.IInnerRation;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pub.ration.ContractGuaVO;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.cc.rationmon.RationMonItemVO;
import nc.vo.cc.rationmon.RationMonVO;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetExaggVO;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/** Internal credit lines (36CL) and their adjustments (36CP) through their action scripts. */
public class CreditLineJobsTest extends CcTestBase {

	/**
	 * Settlement units SU1, SU2 (customers CU1, CU2), SU1 rated RB1 (AA) for 2024, one pledged item worth 1000,
	 * credit control initialised.
	 */
	@Before
	public void data() throws Exception {
		fixture(this);
	}

	static void fixture(CcTestBase t) throws Exception {
		for (String n : new String[] {"1", "2"}) {
			// Unit SUn and customer CUn share corp Cn; that link lets a ledger row of CU1 or CU2
			// reach the line of SU1 or SU2.
			t.sql("insert into bd_settleunit (pk_settleunit, pk_corp1, dr) values (?, ?, 0)", "SU" + n, "C" + n);
			t.sql("insert into bd_cubasdoc (pk_cubasdoc, custname, pk_corp1, dr) values (?, 'unit', ?, 0)", "CU" + n, "C" + n);
		}
		// SAVE copies this RB1 rating into the line's ccrate, and a 36CP save with any other
		// pk_rate_b, such as OLD, is refused.
		t.sql("insert into cc_senddown_h (pk_senddown_h, pk_settleunit, year, pk_rate_b, vbillstatus, dr, ts)"
				+ " values ('SD1', 'SU1', '2024', 'RB1', 11, 0, '2024-01-05 10:00:00')");
		t.sql("insert into cc_rate_b (pk_rate_b, ratename, dr) values ('RB1', 'AA', 0)");
		// IMP1 is available with 1000 pledgeable and 0 pledged; the tests watch impawnedvalue move
		// as lines and adjustments are approved and reversed.
		t.sql("insert into fi_impawn (pk_id, impawncode, impawnname, impawnstatus, impawnablevalue, impawnedvalue, dr)"
				+ " values ('IMP1', 'P1', 'pledge one', 'Y', 1000, 0, 0)");
		t.sql("insert into sm_createcorp (funccode) values ('CDM')");
		t.sql("insert into sm_codetocode (pk_codetocode, funccode) values ('CDM', 'CDM')");
		t.sql("insert into cc_systemdef (pk_systemdef, systemflag, name, value, dr) values ('SYS1', 'CDM', 'INIT', 'Y', 0)");
	}

	// ---- builders and helpers

	static RationSetExaggVO line(String code, int year, boolean assure) {
		// An unsaved line at status 8 for SU1: 1000 CNY, adjustable, not split by loan type,
		// control 0, with one loan row of 1000; with assure set it also pledges 300 of IMP1.
		RationSetMainVO h = new RationSetMainVO();
		h.setCode(code);
		h.setName("line " + code);
		h.setYearunit(year);
		h.setPk_curr("CNY");
		h.setPk_corp(CORP);
		h.setPk_settleunit("SU1");
		h.setCcration(new UFDouble(1000));
		h.setAllowadjust(UFBoolean.TRUE);
		h.setIsseparate(UFBoolean.FALSE);
		h.setIsassure(new UFBoolean(assure));
		h.setControl(0);
		h.setVbillstatus(8);
		h.setVoperatorid(USER);
		h.setDoperatedate(new UFDate(DATE));
		RationSetExaggVO bill = new RationSetExaggVO();
		bill.setParentVO(h);
		bill.setTableVO(RationSetEnum.TAB_CODE_LOAN, new ContractLoanVO[] {loan("LT1", 1000)});
		if (assure)
			bill.setTableVO(RationSetEnum.TAB_CODE_GUA, new ContractGuaVO[] {gua(300)});
		return bill;
	}

	private static ContractLoanVO loan(String type, double money) {
		ContractLoanVO loan = new ContractLoanVO();
		loan.setLoantype(type);
		loan.setMoneyy(new UFDouble(money));
		return loan;
	}

	private static ContractGuaVO gua(double money) {
		ContractGuaVO g = new ContractGuaVO();
		g.setPk_imp("IMP1");
		g.setMoneyy(new UFDouble(money));
		return g;
	}

	/** Saves a line through N_36CL_SAVE and returns the saved bill. */
	private RationSetExaggVO saved(String code, int year, boolean assure) throws Exception {
		// SAVE answers an ArrayList whose element 0 is the primary key and element 1 the saved
		// bill; only the bill is kept.
		return (RationSetExaggVO) ((ArrayList) run("36CL", "SAVE", line(code, year, assure))).get(1);
	}

	private RationSetExaggVO approved(String code, int year, boolean assure) throws Exception {
		// APPROVE gets the bill SAVE returned, so it carries the stored keys and ts.
		return (RationSetExaggVO) run("36CL", "APPROVE", saved(code, year, assure));
	}

	static RationSetMainVO head(AggregatedValueObject bill) {
		return (RationSetMainVO) bill.getParentVO();
	}

	private Object status(String pk) throws Exception {
		return value("select vbillstatus from cc_rationmain where pk_rationmain=?", pk);
	}

	private double pledged() throws Exception {
		// The column may come back as any Number type, so it is read through doubleValue.
		return ((Number) value("select impawnedvalue from fi_impawn where pk_id='IMP1'")).doubleValue();
	}

	/** A ledger row of the loan module for customer CU1 in CNY: a line of SU1 of that year counts as used. */
	private void busdata(String date) throws Exception {
		busdata(date, "CU1");
	}

	private void busdata(String date, String unit) throws Exception {
		// One valid 200 use of the inner type for the given customer; its key joins date and
		// customer, so each pair can be inserted only once.
		sql("insert into cc_busdata (pk_busdata, pk_busbill, originaltype, datasource, bussubtype, rationtype, pk_debitunit,"
				+ " pk_curr, ration, busdate, startdate, action, actiontype, isvalidate, dr) values (?, 'BILL1',"
				+ " '1003AA000000000007Q1', 'CDM', 'CDM_SQ', 0, ?, 'CNY', 200, ?, ?, 'add', 'use', 'Y', 0)",
				"BD" + date + unit, unit, date, date);
	}

	private void refused(String resId, String billType, String action, AggregatedValueObject bill) {
		// Any exception type counts; only the resource id in the message is checked, and a null
		// message becomes the text null, so the assertion fails instead of throwing.
		try {
			run(billType, action, bill);
			fail(billType + " " + action + " was not refused");
		} catch (Exception e) {
			assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains(resId));
		}
	}

	// ---- 36CL

	@Test
	public void saveLine() throws Exception {
		// The first save inserts: the returned key matches the head's, the head takes SU1's rating
		// RB1, status stays 8, and the loan row is linked to the new parent.
		ArrayList ret = (ArrayList) run("36CL", "SAVE", line("C1", 2024, true));
		String pk = (String) ret.get(0);
		RationSetExaggVO bill = (RationSetExaggVO) ret.get(1);
		assertEquals(pk, head(bill).getPrimaryKey());
		assertEquals("RB1", head(bill).getCcrate());
		assertEquals(8, status(pk));
		assertEquals("RB1", value("select ccrate from cc_innerration where pk_rationmain=? and pk_ration=?", pk,
				head(bill).getPk_ration()));
		ContractLoanVO[] loans = (ContractLoanVO[]) bill.getTableVO(RationSetEnum.TAB_CODE_LOAN);
		assertEquals(1, loans.length);
		assertEquals(pk, loans[0].getPk_parent());
		assertEquals(1, ((ContractGuaVO[]) bill.getTableVO(RationSetEnum.TAB_CODE_GUA)).length);
		// Saving the returned bill again updates in place: the same key comes back and the single
		// cc_innerration row now holds 1500.
		head(bill).setCcration(new UFDouble(1500));
		assertEquals(pk, ((ArrayList) run("36CL", "SAVE", bill)).get(0));
		assertEquals(1500.0, ((Number) value("select ccration from cc_innerration")).doubleValue(), 0);
	}

	@Test
	public void saveRefusesDuplicateCodeAndSecondLineOfTheYear() throws Exception {
		// C1 takes SU1's 2024 slot, so reusing code C1 and adding a second 2024 line under a new
		// code are refused under different ids; 2025 is still free.
		saved("C1", 2024, false);
		refused("UPP3624106010-000044", "36CL", "SAVE", line("C1", 2024, false));
		refused("UPP3624106010-000003", "36CL", "SAVE", line("C2", 2024, false));
		assertEquals(1, value("select count(*) from cc_rationmain"));
		saved("C3", 2025, false);
	}

	@Test
	public void approveTakesPledgesAndMarksUsedLinesExecuting() throws Exception {
		// Approval sets status 1, records USER as approver and pledges the 300 guarantee of IMP1.
		RationSetExaggVO bill = approved("C1", 2024, true);
		assertEquals(Integer.valueOf(1), head(bill).getVbillstatus());
		assertEquals(1, status(head(bill).getPrimaryKey()));
		assertEquals(USER, head(bill).getVapproveid());
		assertEquals(300.0, pledged(), 0);

		// An earlier 2024 use by CU2 makes SU2's new line count as used at approval, so it goes
		// straight to 9 instead of 1.
		busdata("2024-03-01", "CU2");
		RationSetExaggVO other = line("C2", 2024, false);
		head(other).setPk_settleunit("SU2");
		other = (RationSetExaggVO) ((ArrayList) run("36CL", "SAVE", other)).get(1);
		RationSetExaggVO used = (RationSetExaggVO) run("36CL", "APPROVE", other);
		assertEquals(Integer.valueOf(9), head(used).getVbillstatus());
		assertEquals(9, status(head(used).getPrimaryKey()));
	}

	@Test
	public void approveRefusesLiveEarlierYearAndUsedLaterYear() throws Exception {
		// With a 2024 line approved, approving a 2025 line and approving a 2023 line are each
		// refused under their own id.
		approved("C1", 2024, false);
		refused("UPP3624106010-000041", "36CL", "APPROVE", saved("C2", 2025, false));
		refused("UPP3624106010-000042", "36CL", "APPROVE", saved("C3", 2023, false));
	}

	@Test
	public void unapproveReleasesPledges() throws Exception {
		// UNAPPROVE returns the line to 8 in the bill and in the table and frees the 300, leaving
		// impawnedvalue at 0.
		RationSetExaggVO bill = (RationSetExaggVO) run("36CL", "UNAPPROVE", approved("C1", 2024, true));
		assertEquals(Integer.valueOf(8), head(bill).getVbillstatus());
		assertEquals(8, status(head(bill).getPrimaryKey()));
		assertEquals(0.0, pledged(), 0);
	}

	@Test
	public void unapproveRefusesUsedOrAdjustedLine() throws Exception {
		RationSetExaggVO bill = approved("C1", 2024, false);
		// A pending adjustment of the line blocks UNAPPROVE; once it is gone, a 2024 use by CU1
		// blocks it under another id, and the line stays approved at 1.
		sql("insert into cc_inneradjust (pk_adjust, pk_ration, ver, vbillstatus, dr) values ('ADJ1', ?, 1, 8, 0)",
				head(bill).getPk_ration());
		refused("UPP3624106010-000002", "36CL", "UNAPPROVE", bill);
		sql("delete from cc_inneradjust");
		busdata("2024-03-01");
		refused("UPP3624106010-000006", "36CL", "UNAPPROVE", bill);
		assertEquals(1, status(head(bill).getPrimaryKey()));
	}

	@Test
	public void endCancelEndFinishCancelFinish() throws Exception {
		RationSetExaggVO bill = approved("C1", 2024, true);
		String pk = head(bill).getPrimaryKey();
		// END sets 11 and CANCELEND restores 1; FINISH sets 10 and frees the pledge, and
		// CANCELFINISH restores 1 and pledges the 300 again.
		bill = (RationSetExaggVO) run("36CL", "END", bill);
		assertEquals(Integer.valueOf(11), head(bill).getVbillstatus());
		assertEquals(11, status(pk));
		bill = (RationSetExaggVO) run("36CL", "CANCELEND", bill);
		assertEquals(1, status(pk));
		bill = (RationSetExaggVO) run("36CL", "FINISH", bill);
		assertEquals(10, status(pk));
		assertEquals(0.0, pledged(), 0);
		bill = (RationSetExaggVO) run("36CL", "CANCELFINISH", bill);
		assertEquals(Integer.valueOf(1), head(bill).getVbillstatus());
		assertEquals(1, status(pk));
		assertEquals(300.0, pledged(), 0);
		// The bill from the last action carries the stored ts, so it can go on to a further action
		// without the stale-ts refusal shown below.
		assertEquals(value("select ts from cc_rationmain where pk_rationmain=?", pk), head(bill).getTs().toString());
	}

	@Test
	public void endRefusesStaleTs() throws Exception {
		RationSetExaggVO bill = approved("C1", 2024, false);
		// A ts older than the stored one is refused, and the line stays at 1.
		head(bill).setTs(new UFDateTime("2000-01-01 00:00:00"));
		refused("UPPpfworkflow-000604", "36CL", "END", bill);
		assertEquals(1, status(head(bill).getPrimaryKey()));
	}

	@Test
	public void deleteLine() throws Exception {
		RationSetExaggVO bill = saved("C1", 2024, false);
		String pk = head(bill).getPrimaryKey();
		// stale keeps the saved head but has no child tables; after DELETE marks the head and its
		// loan row dr 1, UNAPPROVE on it fails with that step's own error.
		RationSetExaggVO stale = new RationSetExaggVO();
		stale.setParentVO(head(bill));
		run("36CL", "DELETE", bill);
		assertEquals(1, value("select dr from cc_rationmain where pk_rationmain=?", pk));
		assertEquals(1, value("select dr from cc_contract_loan where pk_parent=?", pk));
		// the unapprove step's own business error reaches the caller
		refused("UPPuffactory_hyeaa-000011", "36CL", "UNAPPROVE", stale);
	}

	@Test
	public void deleteRefusesAnAdjustedLine() throws Exception {
		RationSetExaggVO bill = saved("C1", 2024, false);
		String pk = head(bill).getPrimaryKey();
		// A pending adjustment blocks DELETE too, and the line stays live with dr 0.
		sql("insert into cc_inneradjust (pk_adjust, pk_ration, ver, vbillstatus, dr) values ('ADJ1', ?, 1, 8, 0)",
				head(bill).getPk_ration());
		refused("UPP3624106010-000002", "36CL", "DELETE", bill);
		assertEquals(0, value("select dr from cc_rationmain where pk_rationmain=?", pk));
	}

	// ---- 36CP

	/** A new adjustment version of the line (newest-first history before it) pledging the given amount. */
	static HYAdjustCreditVO adjustment(RationSetExaggVO line, double value, double pledge, AdjustRationVO... older) {
		// The head copies key, ts and amount from the line; finalvalue is ccration + value, so a
		// 1000 line adjusted by 200 gives 1200.
		RationSetMainVO h = head(line);
		AdjustRationVO a = new AdjustRationVO();
		a.setPk_ration(h.getPk_ration());
		a.setPk_rationmain(h.getPrimaryKey());
		a.setRationsetts(h.getTs());
		a.setPk_corp(CORP);
		a.setPk_settleunit("SU1");
		a.setYearunit("2024");
		a.setPk_curr("CNY");
		a.setPk_rate_b("RB1");
		a.setIsassure(h.getIsassure());
		a.setCcration(h.getCcration());
		a.setAdjvalue(new UFDouble(value));
		a.setFinalvalue(h.getCcration().add(new UFDouble(value)));
		a.setVoperatorid(USER);
		a.setDoperatedate(new UFDate(DATE));
		HYAdjustCreditVO bill = new HYAdjustCreditVO();
		bill.setParentVO(a);
		// The item table lists the older versions in the order given, followed by the new head.
		AdjustRationVO[] items = new AdjustRationVO[older.length + 1];
		System.arraycopy(older, 0, items, 0, older.length);
		items[older.length] = a;
		bill.setTableVO(AdjustRationEnum.TAB_CODE_INNERADJ, items);
		bill.setTableVO(AdjustRationEnum.TAB_CODE_GUA, new ContractGuaVO[] {gua(pledge)});
		return bill;
	}

	private HYAdjustCreditVO savedAdjustment(HYAdjustCreditVO bill) throws Exception {
		return (HYAdjustCreditVO) ((ArrayList) run("36CP", "SAVE", bill)).get(1);
	}

	private static AdjustRationVO adj(AggregatedValueObject bill) {
		return (AdjustRationVO) bill.getParentVO();
	}

	@Test
	public void saveAdjustment() throws Exception {
		RationSetExaggVO line = approved("C1", 2024, true);
		HYAdjustCreditVO bill = adjustment(line, 200, 500);
		// The head is replaced by a clone with moneyfrate 5, and the saved head shows 5, so SAVE
		// stores the parent it is given rather than the item copy.
		AdjustRationVO edited = (AdjustRationVO) adj(bill).clone();
		edited.setMoneyfrate(new UFDouble(5));
		bill.setParentVO(edited);
		ArrayList ret = (ArrayList) run("36CP", "SAVE", bill);
		String pk = (String) ret.get(0);
		AdjustRationVO head = adj((AggregatedValueObject) ret.get(1));
		assertEquals(pk, head.getPrimaryKey());
		// A line's first version is ver 1; the stored row is pending (8) and live, with finalvalue
		// 1000 + 200 = 1200 and the 500 guarantee.
		assertEquals(Integer.valueOf(1), head.getVer());
		assertEquals(5.0, head.getMoneyfrate().doubleValue(), 0);
		assertEquals(1, value("select ver from cc_inneradjust where pk_adjust=? and vbillstatus=8 and dr=0", pk));
		assertEquals(1200.0, ((Number) value("select finalvalue from cc_inneradjust where pk_adjust=?", pk)).doubleValue(), 0);
		assertEquals(500.0, ((Number) value("select moneyy from cc_contract_gua where pk_parent=?", pk)).doubleValue(), 0);
	}

	@Test
	public void saveAdjustmentRefusals() throws Exception {
		// Adjusting a line that was saved but never approved is refused.
		refused("UPP3624106010-000005", "36CP", "SAVE", adjustment(saved("C0", 2023, false), 100, 100));
		RationSetExaggVO line = approved("C1", 2024, true);
		HYAdjustCreditVO stale = adjustment(line, 100, 100);
		// A rating other than the line's RB1, and a line ts older than the stored one, are each
		// refused under their own id.
		adj(stale).setPk_rate_b("OLD");
		refused("UPP3624106030-000020", "36CP", "SAVE", stale);
		HYAdjustCreditVO moved = adjustment(line, 100, 100);
		adj(moved).setRationsetts(new UFDateTime("2000-01-01 00:00:00"));
		refused("UPP3624106030-000026", "36CP", "SAVE", moved);
		// Once a pending version exists, a new version listing no history is refused; one listing
		// the first as its history is accepted, after which a version without that history is
		// refused again.
		HYAdjustCreditVO first = savedAdjustment(adjustment(line, 100, 100));
		refused("UPP3624106030-000000", "36CP", "SAVE", adjustment(line, 300, 100));
		assertEquals(1, value("select count(*) from cc_inneradjust"));
		savedAdjustment(adjustment(line, 200, 100, adj(first)));
		refused("UPP3624106030-000000", "36CP", "SAVE", adjustment(line, 300, 100));
		assertEquals(2, value("select count(*) from cc_inneradjust"));
	}

	@Test
	public void approveAndUnapproveAdjustmentMovePledges() throws Exception {
		RationSetExaggVO line = approved("C1", 2024, true);
		// Approval moves impawnedvalue from the line's 300 to 500; unapprove returns it to 300.
		HYAdjustCreditVO bill = (HYAdjustCreditVO) run("36CP", "APPROVE", savedAdjustment(adjustment(line, 200, 500)));
		String pk = adj(bill).getPrimaryKey();
		assertEquals(Integer.valueOf(1), adj(bill).getVbillstatus());
		assertEquals(1, value("select vbillstatus from cc_inneradjust where pk_adjust=?", pk));
		assertEquals(500.0, pledged(), 0);
		bill = (HYAdjustCreditVO) run("36CP", "UNAPPROVE", bill);
		assertEquals(Integer.valueOf(8), adj(bill).getVbillstatus());
		assertEquals(8, value("select vbillstatus from cc_inneradjust where pk_adjust=?", pk));
		assertEquals(300.0, pledged(), 0);
	}

	@Test
	public void approvedAdjustmentGivesEachLoanTypeItsOwnAmount() throws Exception {
		RationSetExaggVO line = line("C1", 2024, false);
		// With isseparate TRUE the line is split 600/400 by loan type; the adjustment's 700/500
		// rows become the after-adjustment amounts.
		head(line).setIsseparate(UFBoolean.TRUE);
		line.setTableVO(RationSetEnum.TAB_CODE_LOAN, new ContractLoanVO[] {loan("LT1", 600), loan("LT2", 400)});
		line = (RationSetExaggVO) run("36CL", "APPROVE", (RationSetExaggVO) ((ArrayList) run("36CL", "SAVE", line)).get(1));
		HYAdjustCreditVO bill = adjustment(line, 200, 100);
		bill.setTableVO(RationSetEnum.TAB_CODE_LOAN, new ContractLoanVO[] {loan("LT1", 700), loan("LT2", 500)});
		run("36CP", "APPROVE", savedAdjustment(bill));
		// The monitor for SU1 in CNY on DATE holds one item per loan type.
		RationMonVO mon = (RationMonVO) service(IInnerRation.class).queryMonVos(new String[] {"SU1"}, "CNY", new UFDate(DATE));
		assertEquals(2, mon.getChildrenVO().length);
		for (Object o : mon.getChildrenVO()) {
			RationMonItemVO item = (RationMonItemVO) o;
			assertEquals("LT1".equals(item.getLoantype()) ? 700.0 : 500.0, item.getRationafter().doubleValue(), 0);
		}
	}

	@Test
	public void approveAdjustmentRefusesEndedLine() throws Exception {
		RationSetExaggVO line = approved("C1", 2024, false);
		HYAdjustCreditVO bill = savedAdjustment(adjustment(line, 200, 100));
		// Ending the line after the adjustment is saved makes the adjustment's approval fail, and
		// it stays pending at 8.
		run("36CL", "END", line);
		refused("UPP3624106030-000024", "36CP", "APPROVE", bill);
		assertEquals(8, value("select vbillstatus from cc_inneradjust where pk_adjust=?", adj(bill).getPrimaryKey()));
	}

	@Test
	public void deleteAdjustmentVersion() throws Exception {
		RationSetExaggVO line = approved("C1", 2024, false);
		HYAdjustCreditVO first = (HYAdjustCreditVO) run("36CP", "APPROVE", savedAdjustment(adjustment(line, 200, 100)));
		HYAdjustCreditVO second = savedAdjustment(adjustment(line, 400, 100, adj(first)));
		String pk = adj(second).getPrimaryKey();
		assertEquals(Integer.valueOf(2), adj(second).getVer());
		// Deleting the pending second version marks it dr 1 and answers with the approved first
		// version, whose history holds one item.
		HYAdjustCreditVO back = (HYAdjustCreditVO) run("36CP", "DELETE", second);
		assertEquals(1, value("select dr from cc_inneradjust where pk_adjust=?", pk));
		assertEquals(adj(first).getPrimaryKey(), adj(back).getPrimaryKey());
		assertEquals(1, back.getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ).length);
		// Deleting that version as well leaves an empty head at 8 and no live cc_inneradjust row.
		back = (HYAdjustCreditVO) run("36CP", "DELETE", back);
		assertNull(adj(back).getPrimaryKey());
		assertEquals(Integer.valueOf(8), adj(back).getVbillstatus());
		assertEquals(0, value("select count(*) from cc_inneradjust where dr=0"));
	}
}
