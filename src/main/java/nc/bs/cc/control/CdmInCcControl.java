/*
 * Checks a request against a ration's remaining amount. On add or delete of a referenced bill, it
 * also moves that bill's ration between status 1 and executing. dealBusiness derives the remainder
 * from the ration value and four monitored figures. dealResult rejects a negative remainder with
 * CcControlException or else saves the apply, and releaseRefApply handles the reference and the
 * status switch. The release, undo-release and pre-apply hooks add no checks.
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


public class CdmInCcControl extends AbstractCredit {
  private static final long serialVersionUID = 1L;

  public CdmInCcControl(RationControlVO controlvo) {
    super(controlvo);
  }

  public CdmInCcControl() {
    super();
  }


  @Override
  protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
    throws CcControlException, CcCustomizeException, CcHintException,
    CCBusinessRuntimeException, CCBusinessException {
    IControlMon controlmon = new ControlMonBO();

    UFDouble curvalue = ccvo.getCcAmount();

    // The final value takes priority; the original value is used only when no final value is set.
    UFDouble curration = controlvo.getFinalvalue() == null
      ? controlvo.getOriginalvalue() : controlvo.getFinalvalue();
    String detailType = null;
    // Detail type filters the four monitor queries only when the ration is separated by detail
    // type; otherwise null is passed.
    if (controlvo.getIsseparate() != null
      && controlvo.getIsseparate().booleanValue()) {
      detailType = ccvo.getBusDetailType();
    }
    UFDouble beinit = controlmon.queryBeInit(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    UFDouble afinit = controlmon.queryAfInit(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    UFDouble beused = controlmon.queryBeUsed(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    UFDouble afused = controlmon.queryAfUsed(controlvo.getPk_settleunit(),
      controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
    // Remainder = ration - current amount - before-init - after-init - before-used - after-used.
    // For example, 1000 - 300 - 100 - 0 - 400 - 150 = 50, which passes; with an amount of 400 the
    // result is -50 and dealResult throws.
    UFDouble result = curration.sub(curvalue).sub(beinit).sub(afinit).sub(
      beused).sub(afused);
    return result;
  }

  @Override
  protected void dealResult(UFDouble result, RationControlVO controlvo,
    ICcControl ccvo) throws CcControlException, CcCustomizeException,
    CcHintException, CCBusinessRuntimeException, CCBusinessException {
    // A remainder of exactly zero is accepted; only a negative one fails, and it fails before
    // anything is saved.
    if (result.doubleValue() < 0) {
      throw new CcControlException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000008") );
    }
    getCompSave().saveControlApply(new ICcControl[] {
      ccvo
    });
  }

  /**
   * Adds no check before a release.
   */
  @Override
protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
  }

  /**
   * Adds no check before a release is undone.
   */
  @Override
protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
  }

  /**
   * Adds no step before an apply.
   */
  @Override
protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
  }

  @Override
protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo)
    throws CCBusinessException {
    // The refuse record of the referenced bill is read before dealRefApply on delete and after it
    // on add. So the delete case sees the row as it stood before reference handling, and the add
    // case sees it afterwards.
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
    // Without a reference PK or a matching refuse record, no ration status changes.
    if (refPK != null && refPK.length() > 0 && refbusvo != null) {
      // A temporary request is built from the refuse record, with add or del taken from ccvo and
      // type rel. It is used only to find that record's ration.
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
        // Each update also requires the row to be in the opposite status, so it changes nothing
        // when the ration is already in the target status.
        try {
          dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="
            + String.valueOf(IRationStatus.EXECUTE) + " where pk_rationmain='"
            + retvo.getPk_rationmain() + "' and vbillstatus="
            + String.valueOf(1)
            + " and isnull(dr,0)=0");
        }
        catch (SQLException e) {
          // Only the SQL state is kept in the message.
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
