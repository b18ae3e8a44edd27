/*
 * Checks a request against a ration's remaining amount and raises CcCustomizeException when the
 * remainder would drop below zero; otherwise it saves the apply. On add or delete of a referenced
 * bill, releaseRefApply finds that bill's refuse record and moves its ration between status 1 and
 * executing. The remainder comes from dealBusiness, which subtracts the current amount and four
 * monitored figures from the ration value. The release, undo-release and pre-apply hooks are
 * empty.
 */
package nc.bs.cc.control;

import java.sql.SQLException;

import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationcontrol.DealInnerStatus;
import nc.bs.cc.rationcontrol.RationControlQueryBO;
import nc.bs.cc.rationmon.ControlMonBO;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.DefaultCcControlVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFDouble;


public class CdmInCcCustomer extends AbstractCredit {

  private static final long serialVersionUID = 1L;

  public CdmInCcCustomer(RationControlVO controlvo) {
    super(controlvo);
  }

  public CdmInCcCustomer() {
    super();
  }

  @Override
  protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
    throws CcControlException, CcCustomizeException, CcHintException,
    CCBusinessRuntimeException, CCBusinessException {
    IControlMon controlmon = new ControlMonBO();

    UFDouble curvalue = ccvo.getCcAmount();
    // Detail type stays null unless the ration separates by detail type, so unseparated rations
    // are monitored across all detail types.
    String detailType = null;
    if (controlvo.getIsseparate() != null
      && controlvo.getIsseparate().booleanValue()) {
      detailType = ccvo.getBusDetailType();
    }
    // The final value is used when present; otherwise the original value is used.
    UFDouble curration = controlvo.getFinalvalue() == null
      ? controlvo.getOriginalvalue() : controlvo.getFinalvalue();
    UFDouble beinit = controlmon.queryBeInit(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    UFDouble afinit = controlmon.queryAfInit(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    UFDouble beused = controlmon.queryBeUsed(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    UFDouble afused = controlmon.queryAfUsed(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    // For example, a ration of 800 with amount 200, before-init 50, after-init 50, before-used 300
    // and after-used 100 leaves 800 - 200 - 50 - 50 - 300 - 100 = 100. An amount of 350 would
    // leave -50.
    UFDouble result = curration.sub(curvalue).sub(beinit).sub(afinit).sub(
      beused).sub(afused);
    return result;
  }

  @Override
  protected void dealResult(UFDouble result, RationControlVO controlvo,
    ICcControl ccvo) throws CcControlException, CcCustomizeException,
    CcHintException, CCBusinessRuntimeException, CCBusinessException {
    // Zero passes; a negative remainder throws before the apply is saved.
    if (result.doubleValue() < 0) {
      throw new CcCustomizeException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000009") );
    }
    getCompSave().saveControlApply(new ICcControl[] {
      ccvo
    });
  }

  /**
   * No check runs before a release.
   */
  @Override
protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
  }

  /**
   * No check runs before a release is undone.
   */
  @Override
protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
  }

  /**
   * No step runs before an apply.
   */
  @Override
protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {

  }

  @Override
protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
    // On delete the refuse record is read before dealRefApply, and on add it is read after. Each
    // case therefore sees the record as it stands at that point of the reference handling.
    String refPK = ccvo.getBusRefPK();
    CcBusDataVO refbusvo = null;

    if (refPK != null && refPK.length() > 0
      && "del".equals(ccvo.getAction())) {
      String sql = "select * from cc_busdata "
        + "where pk_busbill='" + refPK.replace("'", "''")
        + "' and action='add' and actiontype='refuse"
        + "' and isnull(dr,0)=0";

      CcPubQueryBO querybo = new CcPubQueryBO();
      refbusvo = (CcBusDataVO) querybo.querySingleData(sql, CcBusDataVO.class);
    }
    getCompRef(ccvo).dealRefApply(ccvo);
    if (refPK != null && refPK.length() > 0
      && "add".equals(ccvo.getAction())) {
      String sql = "select * from cc_busdata "
        + "where pk_busbill='" + refPK.replace("'", "''")
        + "' and action='add' and actiontype='refuse"
        + "' and isnull(dr,0)=0";

      CcPubQueryBO querybo = new CcPubQueryBO();
      refbusvo = (CcBusDataVO) querybo.querySingleData(sql, CcBusDataVO.class);
    }
    // No ration is touched unless a reference PK is present and a refuse record was found.
    if (refPK != null && refPK.length() > 0 && refbusvo != null) {
      // The temporary request carries only the refuse record's debit unit, currency, date and
      // detail type, plus add or del with type rel, for the ration lookup.
      ICcControl tmpccvo = new DefaultCcControlVO();
      tmpccvo.setDebitUnit(refbusvo.getPk_debitunit());
      tmpccvo.setPk_curr(refbusvo.getPk_curr());
      tmpccvo.setStartDate(refbusvo.getBusdate());
      tmpccvo.setBusDetailType(refbusvo.getBusdetailtype());

      if ("add".equals(ccvo.getAction())) {
        tmpccvo.setAction("add");
        tmpccvo.setActionType("rel");
      }
      if ("del".equals(ccvo.getAction())) {
        tmpccvo.setAction("del");
        tmpccvo.setActionType("rel");
      }

      RationControlQueryBO querybo = new RationControlQueryBO();
      RationControlVO retvo = querybo.queryRationControlVO(tmpccvo);

      DealInnerStatus dealtool = new DealInnerStatus();
      HYSuperDMO dmo = new HYSuperDMO();
      // switch the ration between status 1 and executing
      if (dealtool.checkActBusData(retvo, tmpccvo)) {
        // The update's status condition makes it a no-op when the ration already has the target
        // status.
        try {
          dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="
            + String.valueOf(IRationStatus.EXECUTE) + " where pk_rationmain='"
            + retvo.getPk_rationmain() + "' and vbillstatus="
            + String.valueOf(1)
            + " and isnull(dr,0)=0");
        }
        catch (SQLException e) {
          // The thrown message keeps only the SQL state.
          throw new CCBusinessException("SQL update Error" + e.getSQLState());
        }
      }
      else {
        try {
          dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="
            + String.valueOf(1)
            + " where pk_rationmain='" + retvo.getPk_rationmain()
            + "' and vbillstatus="
            + String.valueOf(IRationStatus.EXECUTE)
            + " and isnull(dr,0)=0");
        }
        catch (SQLException e) {
          throw new CCBusinessException("SQL update Error" + e.getSQLState());
        }
      }
    }
  }
}
