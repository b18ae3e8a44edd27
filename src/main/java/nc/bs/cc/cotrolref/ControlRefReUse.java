/*
 * Handles partial occupation: applying a reference looks up the occupation record of the
 * referenced bill, converts it together with the current control object into an array of records
 * and passes them to saveControlRefDel. Release is always refused with a business exception. Its
 * bill fragments subtract from the apply or used columns, and its reference-bill fragments add to
 * the apply columns, the reverse of ControlRefUse.
 */
package nc.bs.cc.cotrolref;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * <b>部分占用</b><br>
 *
 */
public class ControlRefReUse extends ControlRefImpl {

  private static final long serialVersionUID = 1L;

  /**
   * 查询被关联单据的占用数据，转换后保存
   */
  @Override
  public void dealRefApply(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    CcBusDataVO refvo = queryRefBill(ccvo.getBusRefPK());// 查询被关联的占用数据
    // A missing record stops the apply before any conversion or save, so nothing is written for
    // this reference.
    if (refvo == null) {// 无占用数据时不允许处理
      throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000030"));
    }

    CcBusDataVO[] vos = convertToReUseRef(refvo, ccvo);
    this.getCompSave().saveControlRefDel(vos);// 存储占用数据
  }

  /**
   * 不支持释放，直接抛出异常
   */
  @Override
  public void dealRefRelease(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000031"));
  }

  @Override
  protected String getBillAmountSql(String bussubtype) throws CCBusinessException {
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

  /**
   * Returned for every subtype, unlike the bill fragments, which give null outside the four listed
   * subtypes.
   */
  @Override
  protected String getInitRefBillAmountSql(String bussubtype) throws CCBusinessException {
    return "initapply=initapply + ";
  }

  @Override
  protected String getRefBillAmountSql(String bussubtype) throws CCBusinessException {
    return "applymoneyy=applymoneyy +";
  }

}
