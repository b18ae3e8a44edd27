/*
 * Runs after an adjustment bill's business action to move guaranty occupation and to return the
 * bill with its stored state. afteraction stops the bill when its main ration status equals
 * IRationStatus.END or FINISH; for bills with isassure set it shifts occupation between the
 * current bill and the previous version built by queryLastVersion and constractLastVOByPk, the
 * direction chosen by the head's status. It then copies ts, status and approval fields from the
 * stored head into the bill head and first item.
 */
package nc.bs.cc.adjcredit;

import java.util.ArrayList;
import java.util.Map;

import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.itf.uif.pub.IUifService;
import nc.uif.pub.exception.UifException;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.UAPQueryBSProxy;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.rationset.RationMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class AfterBusiAction extends HYComBase {

    /**
     * Returns the main record's vbillstatus, or -1 when no record has that key; a query error is
     * logged and rethrown as CCBusinessRuntimeException with the same message.
     */
    public int getRationStatus(String pk_main)

    throws CCBusinessRuntimeException
    {
        HYSuperDMO dmo = new HYSuperDMO();
        RationMainVO mainVo = null;
        try {
            mainVo = (RationMainVO) dmo.queryByPrimaryKey(RationMainVO.class,
                    pk_main);
        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessRuntimeException(ex.getMessage());
        }
        if (mainVo != null) {
            return mainVo.getVbillstatus().intValue();
        } else {
            return -1;
        }

    }

    public AggregatedValueObject afteraction(AggregatedValueObject vo)
                    throws CCBusinessException, CCBusinessRuntimeException,CcHintException

    {
        if (vo == null) {
            return null;
        }

       AdjustRationVO head =
               (AdjustRationVO) vo.getParentVO();
       // A status of END or FINISH stops the action with a localized message before any guaranty
       // is touched.
       int imainStatus=getRationStatus(head.getPk_rationmain());
       if(imainStatus==IRationStatus.END){
           throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106030", "UPP3624106030-000024") );
       }
       else if(imainStatus==IRationStatus.FINISH){
           throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106030", "UPP3624106030-000025") );
       }


        AdjustRationVO[] item =
                (AdjustRationVO[])
                ((HYAdjustCreditVO) vo).
                getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ);

        GuarantyBO assureutil = new GuarantyBO();
        // Guaranty moves happen only when isassure is true; a null flag skips them.
        if (head.getIsassure() != null &&
            head.getIsassure().booleanValue()) {
            AggregatedValueObject lastVersionVO = null;
            // With head status 1 the previous version's guaranties are released and this bill's
            // occupied; with any other status the reverse is done, releasing this bill and
            // occupying the previous version again. Release runs before possess in both branches.
            if (head.getVbillstatus().equals(new Integer(1))) {
                lastVersionVO = queryLastVersion(vo);

                assureutil.releaseAssure(lastVersionVO,
                                AdjustRationEnum.TAB_CODE_GUA,
                        		AdjustRationEnum.TAB_CODE_IMP);
                assureutil.possessAssure(vo,
                                AdjustRationEnum.TAB_CODE_GUA,
                                AdjustRationEnum.TAB_CODE_IMP);
            } else {
                assureutil.releaseAssure(vo,
                                AdjustRationEnum.TAB_CODE_GUA,
                        		AdjustRationEnum.TAB_CODE_IMP);
                lastVersionVO = queryLastVersion(vo);
                assureutil.possessAssure(lastVersionVO,
                 AdjustRationEnum.TAB_CODE_GUA,AdjustRationEnum.TAB_CODE_IMP);

            }
        }

		IUifService pubBo = UAPQueryBSProxy.getHYPubBOService();
		AdjustRationVO tempVo = null;
		try
		{
			// Re-reads the stored head by primary key so the returned bill carries the ts and
			// approval fields as saved; a lookup failure is logged and turned into
			// CCBusinessException.
			tempVo = (AdjustRationVO) pubBo.queryByPrimaryKey(AdjustRationVO.class, head.getPrimaryKey());
		}
		catch (UifException e)
		{
			Logger.error(e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}

		head.setTs(tempVo.getTs());
		head.setVbillstatus(tempVo.getVbillstatus());
		head.setVapproveid(tempVo.getVapproveid());
		head.setDapprovedate(tempVo.getDapprovedate());
		head.setVapprovenote(tempVo.getVapprovenote());

		// Only the first item is updated; its approval fields copy from the head, which by now
		// holds the stored values.
		item[0].setTs(tempVo.getTs());
		item[0].setVbillstatus(tempVo.getVbillstatus());
		item[0].setVapproveid(head.getVapproveid());
		item[0].setDapprovedate(head.getDapprovedate());
		item[0].setVapprovenote(head.getVapprovenote());

		vo.setParentVO(head);
		((HYAdjustCreditVO) vo).setTableVO(AdjustRationEnum.TAB_CODE_INNERADJ, item);

		return vo;
    }

    /**
     * For ver above 1 it looks up the status 1 adjustment with ver one lower for the same ration,
     * e.g. ver 3 looks up ver 2; for ver 1 or less the main ration key is passed on instead.
     * Returns null when no such earlier row exists, and afteraction hands that null to the
     * guaranty calls.
     */
    private AggregatedValueObject queryLastVersion(

            AggregatedValueObject vo) throws CCBusinessException
    {
        AdjustRationVO head = (AdjustRationVO) vo.getParentVO();
        String pk = null;

        if (head.getVer().intValue() > 1) {
            StringBuffer sql = new StringBuffer();
            sql.append(
                    " select pk_adjust from cc_inneradjust where isnull(dr,0)=0 and pk_ration='" +
                    escapeLiteral(head.getPk_ration()) +
                    "' and vbillstatus=1 and ver='" +
                    String.valueOf(head.getVer().intValue() - 1) +
                    "'order by ver desc");
            CcPubQueryBO bo = new CcPubQueryBO();
            try {
                ArrayList list = bo.queryArrayListData(sql.toString());
                if (list == null || list.size() == 0 || list.get(0) == null ||
                      ((Map) list.get(0)).get("pk_adjust") == null) {
                    return null;
                }
                pk = ((Map) list.get(0)).get("pk_adjust").toString();
            } catch (CCBusinessRuntimeException e) {
                Logger.error(e.getMessage());
                throw e;
            } catch (CCBusinessException e) {
                Logger.error(e.getMessage());
                throw e;
            }
        } else
        {
            pk = head.getPk_rationmain();
        }

        return constractLastVOByPk(head, pk);
    }

    /**
     * Doubles single quotes so the value fits inside a quoted SQL literal; null passes through
     * unchanged.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a bill with an empty head whose TAB_CODE_GUA and TAB_CODE_IMP tabs take the "Gua" and
     * "Imp" entries of the map queryGuarantyInfo returns for pk; a missing entry passes null for
     * its tab.
     */
    private HYAdjustCreditVO constractLastVOByPk(
            AdjustRationVO head, String pk)
            throws CCBusinessRuntimeException, CCBusinessException {
        GuarantyBO guarbo = new GuarantyBO();
        Map guarmap = guarbo.queryGuarantyInfo(pk);
        HYAdjustCreditVO newvo = new HYAdjustCreditVO();

        AdjustRationVO newhead = new AdjustRationVO();
        newvo.setParentVO(newhead);
        // keys of the guaranty map and the matching tab codes of the bill
        final String[] guarantyKeys =
                {
                "Gua",
                "Imp"
        };
        final String[] tabcode =
                {
                AdjustRationEnum.TAB_CODE_GUA,
                AdjustRationEnum.TAB_CODE_IMP
        };
        // The two arrays are matched by index, so a key and its tab code must stay at the same
        // position.
        for (int i = 0; i < guarantyKeys.length; i++) {
            newvo.setTableVO(tabcode[i],
                             (CircularlyAccessibleValueObject[]) guarmap.get(guarantyKeys[i]));
        }
        return newvo;
    }

}
