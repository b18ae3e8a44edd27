/*
 * Handles full association: applying always throws, so this mode never creates occupation records,
 * and releasing passes the referenced business key to checkRefRelease. The bill fragments subtract
 * from the same columns the occupation modes use, and both reference-bill fragments are null.
 */
package nc.bs.cc.cotrolref;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * <b>全额关联</b><br>
 * 此种方式不生成占用数据，释放时检查关联的占用情况
 *
 */
public class ControlRefRel extends ControlRefImpl {

  private static final long serialVersionUID = 1L;

  /**
   * 关联不生成占用数据
   *
   */
  @Override
  public void dealRefApply(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    // Throwing here rather than returning makes an apply routed to this mode fail instead of
    // silently skipping the occupation.
    throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000029"));
  }

  /**
   * 关联关系释放，检查是否有被下级单据占用，有则不允许单据释放
   *
   */
  @Override
  public void dealRefRelease(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    checkRefRelease(ccvo.getBusRefPK());
  }

  @Override
  protected String getBillAmountSql(String bussubtype) throws CCBusinessException {
    // Subtypes other than the four listed, and null, give null since equals is called on the
    // literals.
    if ("CDM_SQ".equals(bussubtype))
      return "applymoneyy=applymoneyy-";
    else if ("CDM_HT".equals(bussubtype))
      return "usedmoneyy=usedmoneyy-";
    else if ("FBM_FK".equals(bussubtype) || "FBM_CD".equals(bussubtype))
      return "usedmoneyy=usedmoneyy-";
    return null;
  }

  @Override
  protected String getInitBillAmountSql(String bussubtype) throws CCBusinessException {
    if ("CDM_SQ".equals(bussubtype))
      return "initapply=initapply-";
    else if ("CDM_HT".equals(bussubtype))
      return "initused=initused-";
    else if ("FBM_FK".equals(bussubtype) || "FBM_CD".equals(bussubtype))
      return "initused=initused-";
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
