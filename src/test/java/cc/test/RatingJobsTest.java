/*
 * Runs the unit-rating chain end to end. Criteria rows are inserted directly; a 36CC project is
 * built whose rows are stamped through IRateEval.fillCriterionTs; the project is sent down with
 * 36CH, which gives each unit a task sheet; a sheet is filled in with 36CI by marking rows as
 * selected; and the sheet is scored and rated with 36CJ. The builders share state only through the
 * database. sheet() and sentBill() read back what an earlier script stored, so they have to be
 * called after the SAVE or SENDDOWN that creates those rows. The scoring tests first approve a
 * RateJobsTest standard so that a total can be mapped to a band. Several checks compare the stored
 * rows with the bills that the scripts and the IRateEval and ISenddown services return.
 */
package cc.test;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import nc.bs.dao.BaseDAO;
import nc.bs.pub.compiler.PfRunner;
import nc.itf.cc.rateeval.IRateEval;
import nc.itf.cc.senddown.ISenddown;
import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.project.ProjectBVO;
import nc.vo.cc.project.ProjectHVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.rate.RateVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;
import nc.vo.trade.pub.HYBillVO;

/**
 * Unit rating jobs: evaluation projects (36CC), task lists sent down (36CH), fill-in (36CI), evaluation (36CJ),
 * and the IRateEval / ISenddown services.
 */
public class RatingJobsTest extends CcTestBase {
	/**
	 * YEAR is the year of the projects and of the latest-rating query, and TRADE is written on
	 * every project head.
	 */
	private static final String YEAR = "2024", TRADE = "TRADE000000000000001";

	// ---- builders ----

	/** A live criterion of the company type; returns its pk. */
	private String criterion(int corptype) throws Exception {
		// Gets a fresh ts so that fillCriterionTs has a value to stamp; changing that ts or
		// setting dr later makes a stamped project fail on save.
		String pk = BaseDAO.newPk();
		sql("insert into cc_criterion(pk_criterion, corptype, dr, ts) values(?,?,0,?)", pk, corptype,
				BaseDAO.newTs().toString());
		return pk;
	}

	/** A project row for the criterion under the parent criterion (null: top level) with its score. */
	private static ProjectBVO row(String pkCriterion, String pkParent, double score) {
		ProjectBVO b = new ProjectBVO();
		b.setPk_criterion(pkCriterion);
		b.setPk_parent(pkParent);
		// itemcode is the pk from index 14 on, so the pk needs more than 14 characters; sheet()
		// orders a sheet's rows by this code.
		b.setItemcode(pkCriterion.substring(14));
		b.setScore(new UFDouble(score));
		return b;
	}

	/** A 36CC project of the year whose rows are stamped through IRateEval.fillCriterionTs. */
	private HYBillVO project(String year, ProjectBVO... rows) throws Exception {
		ProjectHVO head = new ProjectHVO();
		head.setPk_corp(CORP);
		head.setPk_trade(TRADE);
		head.setYear(year);
		head.setProjectname("rating " + year);
		head.setVbillstatus(8);
		HYBillVO bill = new HYBillVO();
		bill.setParentVO(head);
		// Each row is stamped with its criterion's current ts; 36CC SAVE compares the stamp with
		// cc_criterion, so the stamp must be taken before any change to the criterion.
		bill.setChildrenVO(service(IRateEval.class).fillCriterionTs(rows));
		return bill;
	}

	/** A 36CH bill: the project head and one task-sheet row per unit. */
	private static HYBillVO sendBill(HYBillVO project, String... units) {
		// These are the senddown package's header rows, one per unit, each carrying the unit and
		// the id "SD-" plus the unit name; sheet() reads back the fillin package's class instead.
		nc.vo.cc.senddown.SenddownHVO[] rows = new nc.vo.cc.senddown.SenddownHVO[units.length];
		for (int i = 0; i < units.length; i++) {
			rows[i] = new nc.vo.cc.senddown.SenddownHVO();
			rows[i].setPk_corp(CORP);
			rows[i].setPk_settleunit(units[i]);
			rows[i].setSenddownid("SD-" + units[i]);
			rows[i].setVoperatorid(USER);
		}
		HYBillVO bill = new HYBillVO();
		// Shares the project's head object, so the send-down runs against the saved project's key.
		bill.setParentVO(project.getParentVO());
		bill.setChildrenVO(rows);
		return bill;
	}

	/** Puts the bill's second task sheet under the company. */
	private static HYBillVO inCorp(HYBillVO bill, String corp) {
		((nc.vo.cc.senddown.SenddownHVO) bill.getChildrenVO()[1]).setPk_corp(corp);
		return bill;
	}

	/**
	 * Assumes the unit has exactly one sheet header.
	 */
	private String sheetNo(String unit) throws Exception {
		return (String) value("select vbillno from cc_senddown_h where pk_settleunit=?", unit);
	}

	/** The sheets of the project as 36CH rows (for withdrawing). */
	private static HYBillVO sentBill(HYBillVO project, String unit) throws Exception {
		HYBillVO bill = new HYBillVO();
		bill.setParentVO(project.getParentVO());
		// Reads back the unit's stored sheet headers with their keys, as UNSENDDOWN and
		// cancelSenddown need them.
		bill.setChildrenVO(new BaseDAO().retrieveByClause(nc.vo.cc.senddown.SenddownHVO.class, "pk_settleunit=?",
				PfRunner.param(unit)));
		return bill;
	}

	/** The unit's task sheet as read from the database: a 36CI / 36CJ bill. */
	private static HYBillVO sheet(String unit) throws Exception {
		BaseDAO dao = new BaseDAO();
		// Takes the unit's first sheet header; its rows are the criteria that the send-down
		// copied.
		SenddownHVO head = (SenddownHVO) dao.retrieveByClause(SenddownHVO.class, "pk_settleunit=?", PfRunner.param(unit))[0];
		HYBillVO bill = new HYBillVO();
		bill.setParentVO(head);
		bill.setChildrenVO(dao.retrieveByClause(SenddownBVO.class, "pk_senddown_h=? order by itemcode",
				PfRunner.param(head.getPrimaryKey())));
		return bill;
	}

	/** Marks the sheet rows of the criteria as selected, the others not. */
	private static HYBillVO select(HYBillVO sheet, String... criteria) {
		// Clears every flag first, so rows selected in an earlier pass do not stay selected; a pk
		// that is not on the sheet matches nothing.
		for (Object o : sheet.getChildrenVO()) {
			SenddownBVO b = (SenddownBVO) o;
			b.setSelectflag(UFBoolean.FALSE);
			for (String c : criteria)
				if (c.equals(b.getPk_criterion()))
					b.setSelectflag(UFBoolean.TRUE);
		}
		return sheet;
	}

	/** Saves and approves a 36CA grade standard of the year (RateJobsTest's: C [0,60], B (60,80), A [80,100]). */
	private RateVO standard(String year) throws Exception {
		RateVO bill = RateJobsTest.standard(year);
		run("36CA", "SAVE", bill);
		run("36CA", "APPROVE", bill);
		return bill;
	}

	private String gradePk(String name) throws Exception {
		// Looks up by name alone, so it assumes only one approved standard uses that band name.
		return (String) value("select pk_rate_b from cc_rate_b where ratename=?", name);
	}

	/**
	 * A two-level criteria tree (root R > parent P > leaves L1 50, L2 20) plus a top-level leaf T 10, sent down to
	 * the units; returns the criteria pks {R, P, L1, L2, T}.
	 */
	private String[] sentTree(String... units) throws Exception {
		// All five criteria use company type 1, and every row is a copy of a project score.
		String r = criterion(1), p = criterion(1), l1 = criterion(1), l2 = criterion(1), t = criterion(1);
		HYBillVO project = project(YEAR, row(r, null, 100), row(p, r, 80), row(l1, p, 50), row(l2, p, 20),
				row(t, null, 10));
		run("36CC", "SAVE", project);
		// Runs SENDDOWN directly, with no 36CH SAVE before it, and the sheets are created for all
		// the units at once.
		run("36CH", "SENDDOWN", sendBill(project, units));
		return new String[] { r, p, l1, l2, t };
	}

	/** A sheet of the unit filled in (36CI SAVE) with the criteria selected. */
	private HYBillVO filled(String unit, String... criteria) throws Exception {
		// The SAVE result has the stored bill at index 1, and that bill is what the 36CJ actions
		// are given.
		return (HYBillVO) ((ArrayList) run("36CI", "SAVE", select(sheet(unit), criteria))).get(1);
	}

	private static SenddownHVO head(Object bill) {
		return (SenddownHVO) ((HYBillVO) bill).getParentVO();
	}

	private Object selscore(String unit, String criterion) throws Exception {
		// Null when the row was not selected, or when its score was cleared by a later save or by
		// deleting the score.
		return value("select b.selscore from cc_senddown_b b join cc_senddown_h h on b.pk_senddown_h=h.pk_senddown_h"
				+ " where h.pk_settleunit=? and b.pk_criterion=?", unit, criterion);
	}

	private static void assertScore(double expected, Object actual) {
		// Accepts any Number the query returns, with a tolerance of 1e-9.
		assertEquals(expected, ((Number) actual).doubleValue(), 1e-9);
	}

	// ---- evaluation projects (36CC) ----

	@Test
	public void saveAndWriteStoreAProjectWithItsStampedCriteria() throws Exception {
		String c = criterion(1);
		HYBillVO bill = project(YEAR, row(c, null, 10));
		ProjectBVO stamped = (ProjectBVO) bill.getChildrenVO()[0];
		// The stamp is the criterion's ts, and SAVE stores it unchanged in
		// cc_project_b.criterion_ts.
		assertEquals(value("select ts from cc_criterion"), stamped.getCriterion_ts().toString());
		ArrayList saved = (ArrayList) run("36CC", "SAVE", bill);
		assertEquals(bill.getParentVO().getPrimaryKey(), saved.get(0));
		assertEquals(stamped.getCriterion_ts().toString(),
				value("select criterion_ts from cc_project_b where pk_project_h=?", saved.get(0)));
		run("36CC", "WRITE", project("2025", row(c, null, 10)));
		assertEquals(2, value("select count(*) from cc_project_h"));
		// saveProjectBill returns a list whose first element is the new header pk, and the one row
		// is stored under it.
		ArrayList viaService = service(IRateEval.class).saveProjectBill(project("2026", row(c, null, 10)));
		assertEquals(1, value("select count(*) from cc_project_b where pk_project_h=?", viaService.get(0)));
	}

	@Test
	public void saveIsRefusedForASecondProjectOrAChangedOrDeletedCriterion() throws Exception {
		String c = criterion(1);
		run("36CC", "SAVE", project(YEAR, row(c, null, 10)));
		try {
			// The same trade type, year and company a second time is refused, so only the first
			// header is ever stored.
			run("36CC", "SAVE", project(YEAR, row(c, null, 10)));
			fail("second project for the same trade type, year and company saved");
		} catch (CCBusinessException e) {
			assertEquals("UPP3624103025-000000", e.getMessage());
		}
		// Built before the ts update, so its stamp is the old ts and the save reports a changed
		// criterion.
		HYBillVO stale = project("2025", row(c, null, 10));
		sql("update cc_criterion set ts=? where pk_criterion=?", BaseDAO.newTs().toString(), c);
		try {
			run("36CC", "SAVE", stale);
			fail("criterion changed after it was stamped accepted");
		} catch (CCBusinessException e) {
			assertEquals("UPP3624103025-000002", e.getMessage());
		}
		// Built after the ts update, so its stamp is current and only the dr=1 check rejects it.
		HYBillVO deleted = project("2025", row(c, null, 10));
		sql("update cc_criterion set dr=1 where pk_criterion=?", c);
		try {
			run("36CC", "SAVE", deleted);
			fail("deleted criterion accepted");
		} catch (CCBusinessException e) {
			assertEquals("UPP3624103025-000001", e.getMessage());
		}
		assertEquals(1, value("select count(*) from cc_project_h"));
	}

	@Test
	public void approveAndUnapproveAProject() throws Exception {
		HYBillVO bill = project(YEAR, row(criterion(1), null, 10));
		run("36CC", "SAVE", bill);
		// Approval sets status 1 with approver and date, and unapproval restores 8 and clears the
		// approver.
		run("36CC", "APPROVE", bill);
		String pk = bill.getParentVO().getPrimaryKey();
		assertEquals(1, value("select vbillstatus from cc_project_h where pk_project_h=?", pk));
		assertEquals(USER, value("select vapproveid from cc_project_h where pk_project_h=?", pk));
		assertEquals(DATE, value("select dapprovedate from cc_project_h where pk_project_h=?", pk));
		run("36CC", "UNAPPROVE", bill);
		assertEquals(8, value("select vbillstatus from cc_project_h where pk_project_h=?", pk));
		assertNull(value("select vapproveid from cc_project_h where pk_project_h=?", pk));
	}

	// ---- task lists sent down (36CH) ----

	@Test
	public void sendDownGivesEachUnitANumberedSheetWithACopyOfTheCriteria() throws Exception {
		String r = criterion(1), l = criterion(1);
		HYBillVO project = project(YEAR, row(r, null, 30), row(l, r, 30));
		run("36CC", "SAVE", project);
		// The 36CH SAVE, 36CH SENDDOWN and saveSenddown paths each create a free sheet; numbering
		// runs in that order, so U3 gets 36CH000003. Each sheet copies both project rows, giving 3
		// × 2 = 6 rows, and the copies keep pk_parent and start unselected.
		run("36CH", "SAVE", sendBill(project, "U1"));
		run("36CH", "SENDDOWN", sendBill(project, "U2"));
		service(ISenddown.class).saveSenddown(sendBill(project, "U3"));
		assertEquals("36CH000003", value("select vbillno from cc_senddown_h where pk_settleunit='U3'"));
		assertEquals(3, value("select count(distinct vbillno) from cc_senddown_h where vbillstatus=8 and pk_project_h=?",
				project.getParentVO().getPrimaryKey()));
		assertEquals(6, value("select count(*) from cc_senddown_b"));
		assertEquals(r, value("select b.pk_parent from cc_senddown_b b join cc_senddown_h h on b.pk_senddown_h="
				+ "h.pk_senddown_h where h.pk_settleunit='U2' and b.pk_criterion=?", l));
		assertEquals("N", value("select max(selectflag) from cc_senddown_b"));
	}

	@Test
	public void withdrawRemovesTheSheetsAndGivesEachNumberBackUnderItsOwnCompany() throws Exception {
		String c = criterion(1);
		HYBillVO project = project(YEAR, row(c, null, 30));
		run("36CC", "SAVE", project);
		// U2's sheet is moved to company 2102. Withdrawing it returns its number under 2102, so
		// U4, again in 2102, reuses it, while U3 under CORP gets a new number. Cancelling U1 then
		// puts U1's number into pub_billcode_back for CORP, and only the headers for U3 and U4
		// remain.
		run("36CH", "SENDDOWN", inCorp(sendBill(project, "U1", "U2"), "2102"));
		String no1 = sheetNo("U1"), no2 = sheetNo("U2");
		run("36CH", "UNSENDDOWN", sentBill(project, "U2"));
		// After U2 is withdrawn, only the single criterion row of U1's sheet remains.
		assertEquals(1, value("select count(*) from cc_senddown_b"));
		run("36CH", "SENDDOWN", inCorp(sendBill(project, "U3", "U4"), "2102"));
		assertNotEquals(no1, sheetNo("U3"));
		assertEquals(no2, sheetNo("U4"));
		service(ISenddown.class).cancelSenddown(sentBill(project, "U1"));
		assertEquals(2, value("select count(*) from cc_senddown_h"));
		assertEquals(no1, value("select billcode from pub_billcode_back where pk_corp=?", CORP));
	}

	// ---- fill-in (36CI) ----

	@Test
	public void fillInKeepsTheScoresOfTheSelectedItemsOnly() throws Exception {
		String[] c = sentTree("U1");
		// Only L1 and T are selected, and they keep their project scores of 50 and 10; the
		// unselected L2 has no score. The save result is [header pk, bill with all 5 rows].
		HYBillVO bill = select(sheet("U1"), c[2], c[4]);
		((SenddownBVO) bill.getChildrenVO()[3]).setSelscore(new UFDouble(99));
		ArrayList saved = (ArrayList) run("36CI", "SAVE", bill);
		assertEquals(head(saved.get(1)).getPrimaryKey(), saved.get(0));
		assertEquals(5, ((HYBillVO) saved.get(1)).getChildrenVO().length);
		assertScore(50, selscore("U1", c[2]));
		assertScore(10, selscore("U1", c[4]));
		assertNull(selscore("U1", c[3]));
		// A WRITE that selects only L2 clears L1's score and gives L2 its 20.
		run("36CI", "WRITE", select(sheet("U1"), c[3]));
		assertNull(selscore("U1", c[2]));
		assertScore(20, selscore("U1", c[3]));
	}

	@Test
	public void powerItemsAreTheSheetItemsOfTheGivenCompanyTypes() throws Exception {
		String a = criterion(1), b = criterion(2), d = criterion(3);
		HYBillVO project = project(YEAR, row(a, null, 10), row(b, null, 10), row(d, null, 10));
		run("36CC", "SAVE", project);
		run("36CH", "SENDDOWN", sendBill(project, "U1"));
		String pk = sheet("U1").getParentVO().getPrimaryKey();
		// Filters by company type: {2} returns only b, {1, 3} returns a and d, and a type that no
		// row has gives null rather than an empty array.
		SenddownBVO[] items = service(IRateEval.class).queryPowerItem(new int[] { 2 }, pk);
		assertEquals(1, items.length);
		assertEquals(b, items[0].getPk_criterion());
		assertEquals(pk, items[0].getPk_senddown_h());
		assertEquals(2, service(IRateEval.class).queryPowerItem(new int[] { 1, 3 }, pk).length);
		assertNull(service(IRateEval.class).queryPowerItem(new int[] { 4 }, pk));
	}

	@Test
	public void approveAndUnapproveAFillIn() throws Exception {
		sentTree("U1");
		HYBillVO bill = sheet("U1");
		String pk = bill.getParentVO().getPrimaryKey();
		// The sheet is approved without being filled in first.
		run("36CI", "APPROVE", bill);
		assertEquals(1, value("select vbillstatus from cc_senddown_h where pk_senddown_h=?", pk));
		assertEquals(USER, value("select vapproveid from cc_senddown_h where pk_senddown_h=?", pk));
		run("36CI", "UNAPPROVE", bill);
		assertEquals(8, value("select vbillstatus from cc_senddown_h where pk_senddown_h=?", pk));
		assertNull(value("select vapproveid from cc_senddown_h where pk_senddown_h=?", pk));
	}

	// ---- evaluation (36CJ) ----

	@Test
	public void scoreSumsTheSelectionSubtotalsEveryAncestorAndPutsTheGradeInUse() throws Exception {
		standard(YEAR);
		// Overall 0 > Finance 1 > Leverage 7 > {Debt 8: 15, Interest 9: 10}; Finance > {Liquidity 3: 20, 4: 15};
		// Overall > Operations 2 > {Safety 5: 25, 6: 15}; send-down copies the rows in reverse, so the
		// sheet lists the deep branch last
		String[] c = new String[10];
		for (int i = 0; i < c.length; i++)
			c[i] = criterion(1);
		HYBillVO project = project(YEAR, row(c[9], c[7], 10), row(c[8], c[7], 15), row(c[7], c[1], 25),
				row(c[6], c[2], 15), row(c[5], c[2], 25), row(c[4], c[1], 15), row(c[3], c[1], 20), row(c[2], c[0], 40),
				row(c[1], c[0], 60), row(c[0], null, 100));
		run("36CC", "SAVE", project);
		run("36CH", "SENDDOWN", sendBill(project, "U1"));
		// With Liquidity 20, Safety 25, Debt 15 and Interest 10 selected, Leverage becomes 15 + 10
		// = 25, Finance 20 + 25 = 45, Operations 25 and Overall 45 + 25 = 70. Rows 4 and 6 are
		// unselected and add nothing. The total of 70 lies in B (60,80), so B is put in use and
		// the sheet gets status 10 and DATE.
		SenddownHVO h = head(run("36CJ", "ADDSCORE", filled("U1", c[3], c[5], c[8], c[9])));
		assertScore(70, h.getScore().doubleValue());
		assertEquals(Integer.valueOf(10), h.getVbillstatus());
		assertEquals(DATE, h.getEvaluatedate().toString());
		assertEquals(gradePk("B"), h.getPk_rate_b());
		assertEquals(1, value("select startstatus from cc_rate_b where ratename='B'"));
		assertScore(25, selscore("U1", c[7]));
		assertScore(45, selscore("U1", c[1]));
		assertScore(25, selscore("U1", c[2]));
		assertScore(70, selscore("U1", c[0]));
	}

	@Test
	public void deleteScoreReleasesTheGradeWhenNoOtherSheetUsesIt() throws Exception {
		standard(YEAR);
		String[] c = sentTree("U1", "U2");
		// Both sheets select L1 50 and L2 20, so each totals 70 and both use grade B.
		HYBillVO s1 = (HYBillVO) run("36CJ", "ADDSCORE", filled("U1", c[2], c[3]));
		AggregatedValueObject s2 = service(IRateEval.class).addScore(filled("U2", c[2], c[3]), DATE);
		assertEquals(gradePk("B"), head(s2).getPk_rate_b());
		// Deleting the score clears the score, grade and date, sets status 9 and empties the
		// selected scores. B stays in use while s2 still holds it, and is released once s2 is
		// deleted too.
		SenddownHVO h = head(run("36CJ", "DELSCORE", s1));
		assertNull(h.getScore());
		assertNull(h.getPk_rate_b());
		assertNull(h.getEvaluatedate());
		assertEquals(Integer.valueOf(9), h.getVbillstatus());
		assertNull(selscore("U1", c[2]));
		assertEquals(1, value("select startstatus from cc_rate_b where ratename='B'"));
		service(IRateEval.class).delScore(s2);
		assertEquals(0, value("select startstatus from cc_rate_b where ratename='B'"));
	}

	@Test
	public void confirmAndCancelTheRating() throws Exception {
		standard(YEAR);
		String[] c = sentTree("U1");
		AggregatedValueObject bill = (HYBillVO) run("36CJ", "ADDSCORE", filled("U1", c[2]));
		// Rating moves the scored sheet to status 11, and cancelling moves it back to 10; the
		// evaluation date stays DATE both times.
		SenddownHVO h = head(run("36CJ", "ADDRATE", bill));
		assertEquals(Integer.valueOf(11), h.getVbillstatus());
		assertEquals(DATE, h.getEvaluatedate().toString());
		h = head(run("36CJ", "DELRATE", bill));
		assertEquals(Integer.valueOf(10), h.getVbillstatus());
		assertEquals(DATE, h.getEvaluatedate().toString());
		// A 36CJ SAVE stores the approval note on the sheet header.
		head(bill).setVapprovenote("checked");
		run("36CJ", "SAVE", bill);
		assertEquals("checked", value("select vapprovenote from cc_senddown_h where pk_settleunit='U1'"));
	}

	@Test
	public void latestRatingsAndAStaleSheet() throws Exception {
		sentTree("U1", "U2");
		IRateEval eval = service(IRateEval.class);
		// Only U1 is rated, so U2's entry in the result is a header with no key that still carries
		// its unit, in the order the units were asked.
		eval.addRate(sheet("U1"), "2024-05-01");
		SenddownHVO[] latest = eval.queryLastestRate(new String[] { "U1", "U2" }, YEAR);
		assertEquals(sheet("U1").getParentVO().getPrimaryKey(), latest[0].getPrimaryKey());
		assertNull(latest[1].getPrimaryKey());
		assertEquals("U2", latest[1].getPk_settleunit());
		assertTrue(eval.isLastestRate(latest));
		run("36CJ", "SAVE", sheet("U1"));
		// Saving U1's sheet again makes the earlier result stale; a fresh query is current, until
		// U2 is rated and that result goes stale in turn.
		assertFalse(eval.isLastestRate(latest));
		latest = eval.queryLastestRate(new String[] { "U1", "U2" }, YEAR);
		assertTrue(eval.isLastestRate(latest));
		eval.addRate(sheet("U2"), "2024-06-01");
		assertFalse(eval.isLastestRate(latest));
	}
}
