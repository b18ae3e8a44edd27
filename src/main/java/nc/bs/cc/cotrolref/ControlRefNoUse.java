/*
 * Implements the reference hooks so that applying or releasing a reference changes no occupation
 * data and only writes a debug line with the referenced business key. Its bill amount fragments
 * still add: for each listed subtype they return a column update ending in a plus sign, waiting
 * for an amount to be appended, while both reference-bill fragments are null.
 */
package nc.bs.cc.cotrolref;

import nc.bs.logging.Logger;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * <b>管控关注占用</b>
 * 申请和释放时均不处理占用数据，仅记录调试日志
 *
 */
public class ControlRefNoUse extends ControlRefImpl {

  private static final long serialVersionUID = 1L;

  @Override
  public void dealRefApply(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    Logger.debug("not deal apply ref " + ccvo.getBusRefPK());
  }

  @Override
  public void dealRefRelease(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    Logger.debug("not deal release ref " + ccvo.getBusRefPK());
  }

  @Override
  protected String getBillAmountSql(String bussubtype) throws CCBusinessException {
    // FBM_FK and FBM_CD share the usedmoneyy prefix with CDM_HT; any other subtype, including
    // null, falls through to null because equals is called on the literals.
    if ("CDM_SQ".equals(bussubtype))
      return "applymoneyy=applymoneyy+";
    else if ("CDM_HT".equals(bussubtype))
      return "usedmoneyy=usedmoneyy+";
    else if ("FBM_FK".equals(bussubtype) || "FBM_CD".equals(bussubtype))
      return "usedmoneyy=usedmoneyy+";
    return null;
  }

  @Override
  protected String getInitBillAmountSql(String bussubtype) throws CCBusinessException {
    if ("CDM_SQ".equals(bussubtype))
      return "initapply=initapply+";
    else if ("CDM_HT".equals(bussubtype))
      return "initused=initused+";
    else if ("FBM_FK".equals(bussubtype) || "FBM_CD".equals(bussubtype))
      return "initused=initused+";
    return null;
  }

  @Override
  protected String getInitRefBillAmountSql(String bussubtype) throws CCBusinessException {
    return null;
  }

  @Override
  protected String getRefBillAmountSql(String bussubtype) throws CCBusinessException {
    return null;
  }

}
