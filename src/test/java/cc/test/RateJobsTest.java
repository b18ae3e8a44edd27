/*
 * Drives the 36CA grade-standard bill through its SAVE, APPROVE and UNAPPROVE scripts and through
 * the IDataInit service that switches a grade on or off and maps a score to a grade. standard()
 * builds a free three-band bill that RatingJobsTest also uses. grade() turns a score into a band
 * name by calling getRatebyscore and then reading cc_rate_b. The tests cover one standard per year
 * and company, unapproval blocked while a grade is in use, the timestamps that switching writes,
 * and how the band bounds and the year are chosen.
 */
package cc.test;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import nc.bs.pub.action.N_36CA_APPROVE;
import nc.itf.cc.datainit.IDataInit;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.rate.RateHeadVO;
import nc.vo.cc.rate.RateItemVO;
import nc.vo.cc.rate.RateVO;
import nc.vo.pub.compiler.PfParameterVO;
import nc.vo.pub.lang.UFDouble;

/** Credit-grade standard jobs (36CA): save, approve, unapprove, enable a grade, grade of a score. */
public class RateJobsTest extends CcTestBase {

	/**
	 * Builds a free bill (status 8) with the bands A [80,100], B (60,80) and C [0,60]. The tests
	 * below show a square bracket includes its bound and a parenthesis excludes it: 80 maps to A,
	 * and 60 maps to C.
	 */
	static RateVO standard(String year) {
		RateHeadVO head = new RateHeadVO();
		head.setPk_corp(CORP);
		head.setYear(year);
		head.setVbillstatus(8);
		RateVO bill = new RateVO();
		bill.setParentVO(head);
		bill.setChildrenVO(new RateItemVO[] { item("A", "[80,100]"), item("B", "(60,80)"), item("C", "[0,60]") });
		return bill;
	}

	/**
	 * Every band starts with startstatus 0; updateStatus(pk, true) later sets it to 1.
	 */
	private static RateItemVO item(String name, String rule) {
		RateItemVO item = new RateItemVO();
		item.setRatename(name);
		item.setScorerule(rule);
		item.setStartstatus(0);
		return item;
	}

	private String grade(double score) throws Exception {
		// A null pk means no band matched, as with a score of 120, and it is returned as null
		// without a name lookup.
		String pk = service(IDataInit.class).getRatebyscore(new UFDouble(score), CORP);
		return pk == null ? null : (String) value("select ratename from cc_rate_b where pk_rate_b=?", pk);
	}

	@Test
	public void saveStoresHeadAndGradesAndRefusesSecondStandardOfTheYear() throws Exception {
		RateVO bill = standard("2024");
		// Element 0 of the SAVE result is the header pk, and save has also set it on the bill
		// passed in.
		ArrayList saved = (ArrayList) run("36CA", "SAVE", bill);
		assertEquals(((RateHeadVO) bill.getParentVO()).getPk_rate_h(), saved.get(0));
		assertEquals(3, value("select count(*) from cc_rate_b where pk_rate_h=?", saved.get(0)));
		try {
			// A second 2024 standard for the same company is refused and leaves one header; a 2025
			// standard saves normally afterwards.
			run("36CA", "SAVE", standard("2024"));
			fail("second standard for the same year and corp saved");
		} catch (CCBusinessException e) {
			assertEquals("UPP3624101010-000004", e.getMessage());
		}
		assertEquals(1, value("select count(*) from cc_rate_h"));
		run("36CA", "SAVE", standard("2025"));
		assertEquals(2, value("select count(*) from cc_rate_h"));
	}

	@Test
	public void unapproveIsRefusedWhileAGradeIsInUse() throws Exception {
		RateVO bill = standard("2024");
		run("36CA", "SAVE", bill);
		run("36CA", "APPROVE", bill);
		assertEquals(1, value("select vbillstatus from cc_rate_h"));
		assertEquals(USER, value("select vapproveid from cc_rate_h"));
		assertEquals(DATE, value("select dapprovedate from cc_rate_h"));
		// Band A's key, assigned by the save above.
		String pkItem = bill.getChildrenVO()[0].getPrimaryKey();
		service(IDataInit.class).updateStatus(pkItem, true);
		assertEquals(1, value("select startstatus from cc_rate_b where pk_rate_b=?", pkItem));
		try {
			run("36CA", "UNAPPROVE", bill);
			fail("unapproved while a grade is in use");
		} catch (CCBusinessException e) {
			assertEquals("UPP3624101010-000000", e.getMessage());
		}
		assertEquals(1, value("select vbillstatus from cc_rate_h"));
		// Switching the band off gives the header a new ts equal to the band's own ts.
		Object ts = value("select ts from cc_rate_h");
		service(IDataInit.class).updateStatus(pkItem, false);
		assertNotEquals("each switch gives the standard a new ts", ts, value("select ts from cc_rate_h"));
		assertEquals(value("select ts from cc_rate_b where pk_rate_b=?", pkItem), value("select ts from cc_rate_h"));
		run("36CA", "UNAPPROVE", bill);
		assertEquals(8, value("select vbillstatus from cc_rate_h"));
		assertNull(value("select vapproveid from cc_rate_h"));
	}

	/** A multi-step flow that has not finished (none is configured here) returns its result; the bill stays free. */
	@Test
	public void approveLeavesTheBillToAnUnfinishedFlow() throws Exception {
		RateVO bill = standard("2024");
		run("36CA", "SAVE", bill);
		// The override returns a non-null value, so runComClass hands that value back and the bill
		// keeps status 8 instead of being approved.
		Object ret = new N_36CA_APPROVE() {
			protected Object procActionFlow(PfParameterVO p) {
				return "step 1 of 2";
			}
		}.runComClass(param("36CA", bill));
		assertEquals("step 1 of 2", ret);
		assertEquals(8, value("select vbillstatus from cc_rate_h"));
	}

	@Test
	public void gradeCannotBeEnabledBeforeApproval() throws Exception {
		RateVO bill = standard("2024");
		run("36CA", "SAVE", bill);
		try {
			// Switching on a band of a standard that is still free is refused.
			service(IDataInit.class).updateStatus(bill.getChildrenVO()[0].getPrimaryKey(), true);
			fail("grade of a free standard enabled");
		} catch (CCBusinessException e) {
			assertEquals("UPPpfworkflow-000604", e.getMessage());
		}
	}

	@Test
	public void gradeOfAScoreUsesTheLatestApprovedYearAndTheBandBounds() throws Exception {
		RateVO old = standard("2023");
		run("36CA", "SAVE", old);
		run("36CA", "APPROVE", old);
		RateVO bill = standard("2024");
		((RateItemVO) bill.getChildrenVO()[1]).setRatename("B2024");
		run("36CA", "SAVE", bill);
		assertEquals("B", grade(70));
		run("36CA", "APPROVE", bill);
		assertEquals("B2024", grade(70));
		assertEquals("A", grade(80));
		assertEquals("C", grade(60));
		assertNull(grade(120));
	}

	@Test
	public void gradeOfAScoreIsRefusedWithoutAnApprovedStandard() throws Exception {
		// The only standard is still free, so getRatebyscore throws instead of returning null.
		run("36CA", "SAVE", standard("2024"));
		try {
			grade(70);
			fail("grade found without an approved standard");
		} catch (CCBusinessException e) {
			assertEquals("UPP3624101010-000027", e.getMessage());
		}
	}
}
