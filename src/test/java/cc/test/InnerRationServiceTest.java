/*
 * Exercises the internal credit-line service IInnerRation against database rows from the shared
 * fixture loaded before each test. The helpers save and approve a 2024 line for SU1 and an
 * adjustment of it through the 36CL and 36CP bill scripts, and they insert loan-module ledger rows
 * straight into cc_busdata. Each test then checks what the service returns against that data, and
 * in some cases against the stored tables as well. The data covers default lines, lines found by a
 * where clause and their status, adjustment versions, and the monitoring figures built from the
 * line, its adjustment and the ledger.
 */
package cc.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import nc.itf.cc.innerration.IInnerRation;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.cc.rationmon.RationMonHeadVO;
import nc.vo.cc.rationmon.RationMonItemVO;
import nc.vo.cc.rationmon.RationMonVO;
import nc.vo.cc.rationset.InnerRationVO;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetExaggVO;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFDate;

/** The internal credit-line service IInnerRation, looked up through NCLocator, grouped by purpose. */
public class InnerRationServiceTest extends CcTestBase {
	/**
	 * Looked up again for every test in data(), after the fixture has loaded into this instance.
	 */
	private IInnerRation srv;

	@Before
	public void data() throws Exception {
		CreditLineJobsTest.fixture(this);
		srv = service(IInnerRation.class);
	}

	/** Saves and approves a 2024 line of SU1 (1000, not secured) through the 36CL scripts. */
	private RationSetExaggVO line() throws Exception {
		// SAVE returns an ArrayList whose element at index 1 is the stored bill, and APPROVE is
		// handed that stored copy rather than the unsaved one.
		RationSetExaggVO bill = (RationSetExaggVO) ((ArrayList) run("36CL", "SAVE",
				CreditLineJobsTest.line("C1", 2024, false))).get(1);
		return (RationSetExaggVO) run("36CL", "APPROVE", bill);
	}

	/** Saves and approves an adjustment of the line by value through the 36CP scripts. */
	private HYAdjustCreditVO adjusted(RationSetExaggVO line, double value) throws Exception {
		// The 36CP scripts follow the same pattern as line(): index 1 of the SAVE result is the
		// stored adjustment, and that copy is what gets approved.
		HYAdjustCreditVO bill = (HYAdjustCreditVO) ((ArrayList) run("36CP", "SAVE",
				CreditLineJobsTest.adjustment(line, value, 100))).get(1);
		return (HYAdjustCreditVO) run("36CP", "APPROVE", bill);
	}

	/** A live loan-module ledger row of customer CU1 in CNY. */
	private void busdata(String subtype, String date, double ration, String busbill) throws Exception {
		// pk_busdata is the subtype joined to the date, so two rows with the same subtype and date
		// would share a key; busdate and startdate are both set to the given date.
		sql("insert into cc_busdata (pk_busdata, pk_busbill, originaltype, datasource, bussubtype, rationtype, pk_debitunit,"
				+ " pk_curr, ration, busdate, startdate, action, actiontype, isvalidate, dr) values (?, ?,"
				+ " '1003AA000000000007Q1', 'CDM', ?, 0, 'CU1', 'CNY', ?, ?, ?, 'add', 'use', 'Y', 0)",
				subtype + date, busbill, subtype, ration, date, date);
	}

	/**
	 * Scope for the queries that take a CcPowerVO, with the settle flag on and only settle unit
	 * SU1 allowed.
	 */
	private static CcPowerVO power() {
		CcPowerVO p = new CcPowerVO();
		p.setSettle(true);
		p.setPk_corp(CORP);
		p.setPowersettle(Arrays.asList("SU1"));
		return p;
	}

	/**
	 * Reads only the first item; the callers here expect a monitor with a single unit.
	 */
	private static RationMonItemVO item(RationMonVO mon) {
		return (RationMonItemVO) mon.getChildrenVO()[0];
	}

	@Test
	public void defaultLinesUnitAndGrade() throws Exception {
		// Links USER to SU1 so that queryDefaultRation has a settle unit to return; a user with no
		// such link gets null instead of an empty array.
		sql("insert into bd_settleunit_b (pk_settleunit_b, pk_settleunit, pk_user, dr) values ('B1', 'SU1', ?, 0)", USER);
		InnerRationVO[] defaults = srv.queryDefaultRation(USER, new UFDate(DATE));
		assertEquals(1, defaults.length);
		assertEquals("SU1", defaults[0].getPk_settleunit());
		assertEquals(0.0, defaults[0].getCcration().doubleValue(), 0);
		assertEquals(Integer.valueOf(1), defaults[0].getControl());
		assertNull(srv.queryDefaultRation("NOBODY", new UFDate(DATE)));

		// Lookup by settle unit and currency; SU2 has no line, so the second call returns null
		// rather than throwing.
		InnerRationVO one = srv.queryRationBySettle("SU1", "CNY", new UFDate(DATE));
		assertEquals("SU1", one.getPk_settleunit());
		assertNull(srv.queryRationBySettle("SU2", "CNY", new UFDate(DATE)));
		assertEquals("RB1", srv.queryRate(one, "2024").getCcrate());
		assertEquals("RB1", srv.queryRateBySettleunit("SU1", "2024", "CNY"));
		// No rate exists for 2023, so the lookup by year returns null.
		assertNull(srv.queryRateBySettleunit("SU1", "2023", "CNY"));
		assertEquals("CU1", srv.queryByBasDoc("SU1"));
	}

	@Test
	public void linesByConditionAndTheirStatus() throws Exception {
		RationSetMainVO saved = CreditLineJobsTest.head(line());
		// The children are keyed by tab code, and the loan tab holds the one row of the approved
		// line.
		Hashtable children = srv.queryChildDataAry(saved.getPrimaryKey());
		assertEquals(1, ((Object[]) children.get(RationSetEnum.TAB_CODE_LOAN)).length);

		// The clause uses the aliases a and b that the service's query supplies; a clause that
		// matches nothing yields null, as the 2023 call shows.
		RationSetExaggVO[] lines = srv.queryrationsetvosbywh("b.yearunit=2024 and a.pk_settleunit='SU1'");
		assertEquals(1, lines.length);
		RationSetMainVO head = CreditLineJobsTest.head(lines[0]);
		assertEquals(saved.getPrimaryKey(), head.getPrimaryKey());
		assertEquals(saved.getPk_ration(), head.getPk_ration());
		assertEquals("RB1", head.getCcrate());
		assertEquals(1, lines[0].getTableVO(RationSetEnum.TAB_CODE_LOAN).length);
		assertNull(srv.queryrationsetvosbywh("b.yearunit=2023"));

		// A live 2024 ledger row against the line changes its status to 9, both in the returned VO
		// and in cc_rationmain; deleting the ledger rows and checking again brings it back to 1.
		busdata("CDM_SQ", "2024-03-01", 200, "BILL1");
		lines = srv.checkRationSetStatus(lines);
		assertEquals(Integer.valueOf(9), CreditLineJobsTest.head(lines[0]).getVbillstatus());
		assertEquals(9, value("select vbillstatus from cc_rationmain"));
		sql("delete from cc_busdata");
		lines = srv.checkRationSetStatus(lines);
		assertEquals(Integer.valueOf(1), CreditLineJobsTest.head(lines[0]).getVbillstatus());
		assertEquals(1, value("select vbillstatus from cc_rationmain"));
	}

	@Test
	public void adjustmentVersions() throws Exception {
		RationSetExaggVO line = line();
		String pk_ration = CreditLineJobsTest.head(line).getPk_ration();
		// The result is keyed by pk_ration. Before any adjustment the list holds one entry, with
		// status 8 and rate RB1.
		Hashtable versions = srv.queryversionbyvos("aa.pk_settleunit='SU1'", power());
		List unadjusted = (List) versions.get(pk_ration);
		assertEquals(1, unadjusted.size());
		assertEquals(Integer.valueOf(8), ((AdjustRationVO) unadjusted.get(0)).getVbillstatus());
		assertEquals("RB1", ((AdjustRationVO) unadjusted.get(0)).getPk_rate_b());

		AdjustRationVO adj = (AdjustRationVO) adjusted(line, 200).getParentVO();
		// After the 200 adjustment the list still has one entry, now the approved adjustment, and
		// its adjustrate comes back as 20.
		List one = (List) srv.queryversionbyvos("aa.pk_settleunit='SU1'", power()).get(pk_ration);
		assertEquals(1, one.size());
		assertEquals(adj.getPrimaryKey(), ((AdjustRationVO) one.get(0)).getPrimaryKey());
		assertEquals(20.0, ((AdjustRationVO) one.get(0)).getAdjustrate().doubleValue(), 0);

		AggregatedValueObject byPk = srv.queryAdjustVoByPrimaryKey(adj.getPrimaryKey(), CORP);
		assertEquals(adj.getPrimaryKey(), byPk.getParentVO().getPrimaryKey());
		assertEquals("RB1", ((AdjustRationVO) byPk.getParentVO()).getPk_rate_b());

		// Refreshing the approved adjustment returns it with status 1 and one inner-adjustment
		// row.
		HYAdjustCreditVO refreshed = srv.queryRefreshVoByVo(byPk);
		assertEquals(adj.getPrimaryKey(), refreshed.getParentVO().getPrimaryKey());
		assertEquals(Integer.valueOf(1), ((AdjustRationVO) refreshed.getParentVO()).getVbillstatus());
		assertEquals(1, refreshed.getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ).length);
		// a second, unadjusted line under the same ration main refreshes as itself
		AdjustRationVO other = new AdjustRationVO();
		other.setPk_ration("A0");
		other.setPk_rationmain(adj.getPk_rationmain());
		// The A0 row is written directly, so the refresh has a stored line under the same ration
		// main that has no adjustment.
		sql("insert into cc_innerration (pk_ration, pk_rationmain, pk_settleunit, ccration, allowadjust, dr)"
				+ " values ('A0', ?, 'SU2', 500, 'Y', 0)", other.getPk_rationmain());
		HYAdjustCreditVO second = new HYAdjustCreditVO();
		second.setParentVO(other);
		refreshed = srv.queryRefreshVoByVo(second);
		assertEquals("A0", ((AdjustRationVO) refreshed.getParentVO()).getPk_ration());
		assertEquals(Integer.valueOf(8), ((AdjustRationVO) refreshed.getParentVO()).getVbillstatus());
	}

	@Test
	public void monitoring() throws Exception {
		adjusted(line(), 200);
		// Dated before 2024, so it counts in applybefore; the other two rows fall inside 2024.
		busdata("CDM_SQ", "2023-12-01", 200, "BILL1");
		busdata("CDM_SQ", "2024-03-01", 200, "BILL2");
		busdata("CDM_HT", "2024-04-01", 100, "BILL3");

		// Asked for SU1 in CNY on DATE, the service picks year 2024 and returns one item.
		RationMonVO mon = (RationMonVO) srv.queryMonVos(new String[] {"SU1"}, "CNY", new UFDate(DATE));
		assertEquals("2024", ((RationMonHeadVO) mon.getParentVO()).getYearunit());
		assertEquals(1, mon.getChildrenVO().length);
		// line 1000 adjusted to 1200; applied 200 before 2024 and 200 in it, used 100 in it: 700 left
		RationMonItemVO i = item(mon);
		assertEquals("SU1", i.getPk_settleunit());
		assertEquals(1000.0, i.getRation().doubleValue(), 0);
		assertEquals(1200.0, i.getRationafter().doubleValue(), 0);
		assertEquals(200.0, i.getApplybefore().doubleValue(), 0);
		assertEquals(200.0, i.getApplycurrent().doubleValue(), 0);
		assertEquals(0.0, i.getUsebefore().doubleValue(), 0);
		assertEquals(100.0, i.getUsecurrent().doubleValue(), 0);
		assertEquals(700.0, i.getRationremainder().doubleValue(), 0);
		assertEquals("AA", i.getCcrate());

		// The where clause plus the SU1 power scope find the same monitor, with the same
		// remainder.
		RationMonVO[] byWhere = srv.queryRationMonVOS("yearunit=2024", power());
		assertEquals(1, byWhere.length);
		assertEquals(700.0, item(byWhere[0]).getRationremainder().doubleValue(), 0);

		// The request carries only currency, year and settle unit. queryInitMonVO and
		// queryMonVOByMonVO each fill in the figures, and both reach the 700 remainder.
		RationMonHeadVO head = new RationMonHeadVO();
		head.setPk_curr("CNY");
		head.setYearunit("2024");
		RationMonItemVO bare = new RationMonItemVO();
		bare.setPk_settleunit("SU1");
		RationMonVO asked = new RationMonVO();
		asked.setParentVO(head);
		asked.setChildrenVO(new RationMonItemVO[] {bare});
		assertEquals(700.0, item(srv.queryInitMonVO(new RationMonVO[] {asked})[0]).getRationremainder().doubleValue(), 0);
		assertEquals(700.0, item(srv.queryMonVOByMonVO(asked)).getRationremainder().doubleValue(), 0);

		RationMonItemVO reset = new RationMonItemVO();
		reset.setPk_settleunit("SU1");
		// The reset fills rationafter with the adjusted 1200 and sets cflag to the message code
		// asserted below.
		reset = srv.resetRationMonItemVO(reset, "CNY", "2024");
		assertEquals(1200.0, reset.getRationafter().doubleValue(), 0);
		assertEquals("UPP36244010-000042", reset.getCflag());

		// Once the year is removed, the same request has to fail with the message code checked in
		// the catch.
		head.setYearunit(null);
		try {
			srv.queryMonVOByMonVO(asked);
			fail("a monitor without year was accepted");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("UPP3624106050-000001"));
		}
	}
}
