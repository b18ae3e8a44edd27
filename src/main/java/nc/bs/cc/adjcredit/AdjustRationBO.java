/*
 * Loads inner credit rations and their adjustment versions for the credit adjustment bill,
 * building SQL by hand and running it through CcPubQueryBO. queryDefaultVos selects the adjustable
 * rations of one company, fills each row's newest issued rate through queryRatesByVos, and keeps
 * only rows whose settle unit is in the caller's power list. queryversionbyvos turns that result
 * into a map from ration key to adjustment rows through contractHashFromVOs. queryRefreshVoByVo
 * runs the same rate and map steps for one ration re-read by queryMainVobyPK, while
 * queryVoByPrimaryKey builds a bill from every version sharing one adjustment's ration. Key values
 * placed inside SQL quotes first pass through escapeLiteral.
 */
package nc.bs.cc.adjcredit;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import nc.bs.cc.control.IControlMon;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationmon.ControlMonBO;
import nc.bs.logging.Logger;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;
import nc.vo.trade.pub.HYBillVO;
import nc.vo.trade.voutils.VOUtil;

public class AdjustRationBO {
    private static final long serialVersionUID = 1L;

    /**
     * Keeps only the rows whose settle unit key matches an entry of the power's settle list, in
     * input order; e.g. rows with units U1, U2, U1 and a list [U1] give a two-element array.
     * Returns null both when the power has no settle list and when no row matches, so callers get
     * null rather than an empty array. queryVos must be non-null, which queryDefaultVos ensures by
     * calling only on a non-empty result.
     */
    private AdjustRationVO[] combineWithPower(AdjustRationVO[] queryVos,
    CcPowerVO power)
    {

        List alpower = power.getPowersettle();
        if (alpower == null)
        {
            return null;
        }
        String pk_settleunit = null;
        ArrayList<AdjustRationVO> checkVos =
                                             new ArrayList<AdjustRationVO>();
        for (int i = 0; i < queryVos.length; i++)
        {
            pk_settleunit = queryVos[i].getPk_settleunit();
            if (comparewhitpower(pk_settleunit, alpower))
            {
                checkVos.add(queryVos[i]);
            }
        }
        // Stays null when nothing matched, which callers treat the same as an empty result.
        AdjustRationVO[] ret = null;
        if (checkVos.size() > 0)
        {
            ret =
                    new AdjustRationVO[checkVos.size()];
            checkVos.toArray(ret);
        }

        return ret;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b becomes
     * a''b; null stays null and is then concatenated as the text null.
     */
    private static String escapeLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Linear scan comparing the string form of each list entry with the key; a null key never
     * matches because equals(null) is false.
     */
    private boolean comparewhitpower(String pk_settleunit, List alpower)
    {
        for (int i = 0; i < alpower.size(); i++)
        {
            if (alpower.get(i).toString().equals(pk_settleunit))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads pk_rate_b from the map that queryMapData returns for the cc_senddown_h headers with
     * this settle unit and year, status 11 and dr null or 0, ordered newest ts first. A failed
     * query is logged with the settle unit and gives null, the same as no match or a null column,
     * so callers cannot tell these cases apart.
     */
    public String queryRateBySettleunit(String pk_settleunit, String yearunit,
    String pk_curr)
    {
        CcPubQueryBO bo = new CcPubQueryBO();
        String pk_rate_b = null;
        StringBuffer sql = new StringBuffer();
        sql.append("select pk_rate_b from cc_senddown_h where pk_settleunit='"
                + escapeLiteral(pk_settleunit) + "' and year='"
                + escapeLiteral(yearunit) + "'");
        sql.append(" and vbillstatus=11 and isnull(dr,0)=0 order by ts desc");

        Map result = null;
        try
        {
            result = bo.queryMapData(sql.toString());
        }
        catch (CCBusinessRuntimeException e)
        {
            Logger.error(e.getMessage() + "cc:adjustrationBO:queryRate+"
                            + pk_settleunit);
            return null;
        }
        catch (CCBusinessException e)
        {

            Logger.error(e.getMessage() + "cc:adjustrationBO:queryRate+"
                            + pk_settleunit);
            return null;
        }
        if (result == null || result.get("pk_rate_b") == null)
        {
            pk_rate_b = null;
        }
        else
        {
            pk_rate_b = result.get("pk_rate_b").toString();
        }

        return pk_rate_b;

    }

    /**
     * Runs the same rate query as queryRateBySettleunit once per element and writes the result
     * into that element's pk_rate_b in place, returning the same array. A failing query is only
     * logged, so that element keeps a null rate and the loop goes on; a null array is returned as
     * is.
     */
    private AdjustRationVO[] queryRatesByVos(AdjustRationVO[] vo)
    {
        StringBuffer sql = null;

        if (vo == null)
        {
            return vo;
        }
        CcPubQueryBO bo = new CcPubQueryBO();
        for (int i = 0; i < vo.length; i++)
        {

            String pk_rate_b = null;
            // A fresh buffer per element keeps the previous element's query text out of this one.
            sql = new StringBuffer();
            sql.append("select pk_rate_b from cc_senddown_h a where pk_settleunit='"
                            + escapeLiteral(vo[i].getPk_settleunit()));
            sql.append("' and year='" + escapeLiteral(vo[i].getYearunit())
                            + "' and ");
            sql.append("vbillstatus=11 and isnull(a.dr,0)=0 order by ts desc ");
            Map result = null;
            try
            {
                result = bo.queryMapData(sql.toString());
                if (result == null || result.get("pk_rate_b") == null)
                {
                    pk_rate_b = null;
                }
                else
                {
                    pk_rate_b = result.get("pk_rate_b").toString();
                }
            }
            catch (CCBusinessRuntimeException e)
            {
                Logger.error("CC_Query Rate Error" + e.getMessage());
            }
            catch (CCBusinessException e)
            {
                Logger.error("CC_Query Rate Error" + e.getMessage());
            }

            vo[i].setPk_rate_b(pk_rate_b);
        }
        return vo;
    }

    /**
     * Returns the adjustable rations of the power's company, each with its latest adjustment
     * columns and rate, after the power filter. Returns null when the query finds nothing or when
     * no row survives combineWithPower.
     */
    public AdjustRationVO[] queryDefaultVos(String strWhere, CcPowerVO power)
                    throws CCBusinessException, CCBusinessRuntimeException
    {
        AdjustRationVO[] retvos = null;
        SuperVO[] queryVos = null;
        String pk_corp = null;
        // A settle power filters on its own company; any other power uses its related
        // settle-centre company, compared with the main record's pk_corp exposed as pk_corp1.
        if (power.isSettle())
        {
            pk_corp =
                    power.getPk_corp();
        }
        else
        {
            pk_corp =
                    power.getPk_relasettlecentcorp();
        }
        CcPubQueryBO bo = null;
        StringBuffer sql =
                         new StringBuffer();

        sql.append("select * from (select a.pk_ration apk_ration,a.pk_rationmain,a.isseparate,a.isassure,");
        sql.append("a.moneybrate,a.moneyfrate,a.begindate,a.enddate,a.pk_settleunit,a.control,");
        sql.append("a.ccration,c.yearunit,c.pk_curr,c.pk_corp pk_corp1,");
        sql.append("c.ts rationsetts,c.vbillstatus cvbillstatus,");
        // A ration with no adjustment row gets bvbillstatus 8 through the isnull default.
        sql.append("isnull(b.vbillstatus,8) bvbillstatus,b.* from ");
        sql.append("cc_innerration a left join (select * from cc_inneradjust a where ");
        // The b subquery keeps only adjustment rows whose ver equals the highest non-deleted ver
        // of the same ration, so each ration is joined with its newest version.
        sql.append("ver=(select max(ver) from cc_inneradjust where pk_ration=a.pk_ration and isnull(dr,0)=0 )) b");
        sql.append(" on (a.pk_ration=b.pk_ration)");
        sql.append(" left join cc_rationmain c on (a.pk_rationmain=c.pk_rationmain) where ");
        // isnull(b.dr,0)=0 still lets rations without any adjustment through, since their b.dr is
        // null and counts as 0.
        sql.append("isnull(c.dr,0)=0 and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 ");
        // Only rations whose main record has status 1 or 9 and whose allowadjust flag is Y
        // qualify.
        sql.append("and (c.vbillstatus=1 or c.vbillstatus=9) and a.allowadjust='Y') aa where ");
        sql.append("aa.pk_corp1='" + escapeLiteral(pk_corp) + "' and ");
        // strWhere follows an "and", so it must be a complete, non-empty condition written against
        // the columns of the aa subquery, such as apk_ration or cvbillstatus.
        sql.append(strWhere);

        bo =
                new CcPubQueryBO();
        // queryData is told to build AdjustRationVO rows, which is why each element can be cast
        // back below.
        queryVos =
                bo.queryData(sql.toString(), AdjustRationVO.class);

        if (queryVos != null && queryVos.length > 0)
        {
            retvos =
                    new AdjustRationVO[queryVos.length];
            for (int i = 0; i < queryVos.length; i++)
            {
                retvos[i] =
                        (AdjustRationVO) queryVos[i];

            }
            // Rates are filled before the power filter, so rows the filter drops still cost one
            // rate query each.
            retvos = queryRatesByVos(retvos);
            retvos =

            combineWithPower(retvos, power);
        }

        return retvos;

    }

    /**
     * Returns null when queryDefaultVos finds nothing; otherwise the keys are ration primary keys
     * and each value holds that ration's adjustment rows.
     */
    public Hashtable queryversionbyvos(String strWhere, CcPowerVO power)
                    throws CCBusinessRuntimeException, CCBusinessException
    {

        AdjustRationVO[] vos =
                               queryDefaultVos(strWhere, power);

        return contractHashFromVOs(vos);
    }

    /**
     * For each input row, loads every adjustment row of the same ration under the row's company,
     * newest ver first, and maps the ration key to that list. Each listed row gets the input row's
     * pk_rate_b, and an adjustrate when both ccration is positive and adjvalue is set. A ration
     * with no adjustment rows maps to a one-element list holding the input row itself.
     */
    private Hashtable<String, ArrayList<AdjustRationVO>> contractHashFromVOs(
     AdjustRationVO[] vos) throws CCBusinessRuntimeException,
    CCBusinessException
    {
        if (vos == null)
        {
            return null;
        }
        Hashtable<String, ArrayList<AdjustRationVO>> ret =
        		new Hashtable<String, ArrayList<AdjustRationVO>>();
        SuperVO[] result = null;
        CcPubQueryBO bo = new CcPubQueryBO();
        for (int i = 0; i < vos.length; i++)
        {
            AdjustRationVO temp = null;
            ArrayList<AdjustRationVO> altemp = null;
            String pk_rate_b = vos[i].getPk_rate_b();
            StringBuffer sql = new StringBuffer();
            sql.append("select a.pk_ration apk_ration,a.pk_rationmain,a.isseparate,a.isassure,");
            sql.append("a.moneybrate,a.moneyfrate,a.begindate,a.enddate,a.ccration,a.pk_settleunit,a.control,b.yearunit,");
            sql.append("b.pk_curr,b.pk_corp pk_corp1,b.ts rationsetts,c.* from cc_innerration a left join cc_rationmain b ");
            sql.append("on (a.pk_rationmain=b.pk_rationmain) left join cc_inneradjust c ");
            sql.append("on(a.pk_ration=c.pk_ration) where a.pk_ration='" +
                        escapeLiteral(vos[i].getPk_ration()) + "'");
            sql.append(" and c.pk_corp='" + escapeLiteral(vos[i].getPk_corp()) + "'");
            sql.append("  and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and isnull(c.dr,0)=0 order by ver desc");

            // One query per input ration, so the cost grows with the number of rations.
            result = bo.queryData(sql.toString(), AdjustRationVO.class);
            if (result == null || result.length < 1)
            {
                // no adjustment yet: the ration itself becomes the only entry
                altemp =
                        new ArrayList<AdjustRationVO>();
                // Rows from queryDefaultVos carry the ration key in the apk_ration alias and the
                // company in pk_corp1, so these fill pk_ration and pk_corp when the adjustment
                // columns left them null.
                if (vos[i].getPk_ration() == null)
                {
                    vos[i].setPk_ration(vos[i].getApk_ration());
                }
                if (vos[i].getPk_corp() == null)
                {
                    vos[i].setPk_corp(vos[i].getPk_corp1());
                }
                vos[i].setPk_rate_b(pk_rate_b);
                // Status 8 matches the bvbillstatus default queryDefaultVos gives rations without
                // an adjustment.
                vos[i].setVbillstatus(new Integer(8));
                altemp.add(vos[i]);
                ret.put(vos[i].getPk_ration(), altemp);
                continue;
            }

            altemp = new ArrayList<AdjustRationVO>();
            for (int j = 0; j < result.length; j++)
            {

                if (result[j] != null)
                {
                    temp =
                            (AdjustRationVO) result[j];
                    temp.setPk_rate_b(pk_rate_b);

                    UFDouble ccration = temp.getCcration();
                    // The positive check keeps the division below away from a zero or negative
                    // ration amount.
                    if (ccration != null && ccration.doubleValue() > 0)
                    {
                        if (temp.getAdjvalue() != null)
                        {
                            // adjustrate is adjvalue as a percentage of ccration: adjvalue 50 with
                            // ccration 200 gives 50*100/200 = 25.
                            UFDouble rationrate =

                            (temp.getAdjvalue().multiply(100.0));
                            rationrate =

                            rationrate.div(ccration);
                            temp.setAdjustrate(rationrate);

                        }
                    }
                    altemp.add(temp);

                }
            }
            // Hashtable rejects a null key, and a later input row with the same ration key
            // replaces the earlier list.
            ret.put(vos[i].getPk_ration(), altemp);

        }

        return ret;
    }

    /**
     * Finds the ration that the adjustment pk belongs to and loads all of that ration's adjustment
     * rows for pk_corp, newest ver first, joined with ration and main data. The newest row becomes
     * the bill head and is also the first child; only that row gets a rate, looked up from its
     * settle unit and year. Returns null only when queryData returns null.
     */
    public AggregatedValueObject queryVoByPrimaryKey(String pk, String pk_corp)
                    throws CCBusinessException, CCBusinessRuntimeException
    {
        AdjustRationVO[] retvos = null;

        StringBuffer sql =
                         new StringBuffer();

        sql.append("select a.pk_ration apk_ration,a.pk_settleunit,a.ccration,b.pk_rationmain,b.ts rationsetts, ");
        sql.append("a.isseparate,a.isassure,a.control,a.begindate,a.enddate, ");
        sql.append(
                "b.pk_curr,b.pk_corp pk_corp1,b.yearunit,");
        sql.append("c.* from cc_innerration a left join cc_rationmain b ");
        sql.append("on(a.pk_rationmain=b.pk_rationmain) right join cc_inneradjust c ");
        sql.append(" on (a.pk_ration=c.pk_ration) where a.pk_ration in");
        sql.append("(select pk_ration from cc_inneradjust where pk_adjust='" +
                    escapeLiteral(pk) + "')");
        sql.append(" and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 and isnull(c.dr,0)=0");
        sql.append(" and c.pk_corp='" + escapeLiteral(pk_corp) + "'");
        sql.append(" order by ver desc");
        CcPubQueryBO bo =
                        new CcPubQueryBO();
        SuperVO[] queryvo = bo.queryData(sql.toString(), AdjustRationVO.class);
        if (queryvo == null)
        {
            return null;
        }
        retvos =
                new AdjustRationVO[queryvo.length];
        for (int i = 0; i < queryvo.length; i++)
        {
            retvos[i] = (AdjustRationVO) queryvo[i];
        }

        // The rate comes from the head row alone, since all rows share one ration and so one
        // settle unit and year.
        String pk_rate_b =
                queryRateBySettleunit(retvos[0].getPk_settleunit(), retvos[0].
                                      getYearunit(), retvos[0].getPk_curr());
        retvos[0].setPk_rate_b(pk_rate_b);

        HYBillVO billvo = new HYBillVO();
        billvo.setParentVO(retvos[0]);
        billvo.setChildrenVO(retvos);
        return billvo;

    }

    /**
     * Delegates to ControlMonBO and returns only the first aggregate it yields, or null when it
     * yields none.
     */
    public AggregatedValueObject queryMonVos(String[] pk_settleunit,
    String pk_curr, UFDate date)
    throws CCBusinessRuntimeException, CCBusinessException
    {
        IControlMon controlmon =
                                 new ControlMonBO();

        AggregatedValueObject[] vo = controlmon.queryAggVO(pk_settleunit,
                        pk_curr, date);
        if (vo != null && vo.length >= 1)
        {
            return vo[0];
        }
        return null;

    }

    /**
     * Rebuilds the bill for the head's ration from the database: re-reads the ration through
     * queryMainVobyPK, fills its rate, collects its adjustment rows with contractHashFromVOs, and
     * makes the newest version the head and the whole list the inner adjustment tab. Returns null
     * when the ration no longer passes the status and allowadjust checks of queryMainVobyPK.
     */
    public HYAdjustCreditVO queryRefreshVoByVo(AggregatedValueObject vo)
                    throws CCBusinessException
    {
        AdjustRationVO head =
                              (AdjustRationVO) vo.getParentVO();
        AdjustRationVO[] mainvos =
                                   new AdjustRationVO[1];
        mainvos[0] = head;
        mainvos[0] =
                queryMainVobyPK(head.getPk_rationmain(), head.getPk_ration());
        if (mainvos[0] == null)
        {
            return null;
        }
        mainvos =
                queryRatesByVos(mainvos);

        Hashtable<String, ArrayList<AdjustRationVO>> ret = null;
        try
        {
            ret =
                    contractHashFromVOs(mainvos);
        }
        catch (CCBusinessRuntimeException e)
        {

            throw e;
        }
        catch (CCBusinessException e)
        {
            throw e;

        }

        HYAdjustCreditVO newvo =
                                 new HYAdjustCreditVO();
        ArrayList<AdjustRationVO> altemp = ret.get(head.getPk_ration());
        AdjustRationVO[] items =
                               null;
        if (altemp != null)
        {
            items =
                    new AdjustRationVO[altemp.size()];
            altemp.toArray(items);
        }
        String[] field =
                         { "ver" };
        // Sorting on ver descending puts the highest version at index 0, which becomes the bill
        // head.
        VOUtil.descSort(items, field);

        newvo.setParentVO(items[0]);
        newvo.setTableVO(AdjustRationEnum.TAB_CODE_INNERADJ, items);
        return newvo;
    }

    /**
     * Reads one ration joined with its main record and returns it only when the main status is 1
     * or IRationStatus.EXECUTE and allowadjust reads true through UFBoolean. Any other or null
     * status, a null or false flag, or no matching row gives null.
     */
    AdjustRationVO queryMainVobyPK(String pk_main, String pk_ration)
                    throws CCBusinessRuntimeException, CCBusinessException
    {
        AdjustRationVO retvo = null;
        StringBuffer sql = new StringBuffer();
        sql.append(
                " select a.pk_ration,a.pk_rationmain,a.isseparate,a.isassure,a.moneybrate,a.moneyfrate,a.begindate,");
        sql.append(
                " a.enddate,a.pk_settleunit,a.control,a.allowadjust,a.ccration,b.yearunit,b.pk_curr,b.pk_corp,b.vbillstatus,b.ts rationsetts ");
        sql.append(
                " from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
        sql.append(" where b.pk_rationmain='" + escapeLiteral(pk_main) +
                   "' and a.pk_ration='" + escapeLiteral(pk_ration) +
                   "' and isnull(a.dr,0)=0 and isnull(b.dr,0)=0 ");

        CcPubQueryBO bo =
                        new CcPubQueryBO();
        SuperVO queryvo = bo.querySingleData(sql.toString(),
                        AdjustRationVO.class);
        if (queryvo != null)
        {
            // The status is parsed from its string form, so whatever numeric type the attribute
            // holds becomes an Integer.
            Integer vbillstatus =
                    queryvo.getAttributeValue("vbillstatus") == null ? null
                    : new Integer(queryvo.getAttributeValue("vbillstatus").
                                  toString());
            // equals(1) boxes 1 to an Integer, so the check is a value comparison with the Integer
            // 1.
            if (vbillstatus == null ||
                (!vbillstatus.equals(1) &&
                 !(vbillstatus.equals(IRationStatus.EXECUTE))))
            {
                return null;
            }

            Boolean allowadjust =
                    queryvo.getAttributeValue("allowadjust") == null ? null :
                    new UFBoolean(queryvo.getAttributeValue("allowadjust").
                                toString()).booleanValue();
            if (allowadjust == null || allowadjust.booleanValue() == false)
            {
                return null;
            }

            retvo =
                    (AdjustRationVO)
                    queryvo;

        }

        return retvo;
    }
}
