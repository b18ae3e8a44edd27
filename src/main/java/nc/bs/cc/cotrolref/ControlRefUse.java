/*
 * Handles full occupation: applying a reference reads the occupation record of the referenced
 * bill, converts it with the current control object and saves it as one new record, and release
 * always throws. Its bill fragments add to applymoneyy or usedmoneyy and their init columns, while
 * its reference-bill fragments subtract from the apply columns regardless of subtype, mirroring
 * ControlRefReUse with the signs swapped.
 */
package nc.bs.cc.cotrolref;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * <b>全额占用</b><br>
 * 此种方式直接进行占用关系数据新增<br>
 *
 */
public class ControlRefUse extends ControlRefImpl {

  private static final long serialVersionUID = 1L;

  /**
   * 生成占用数据
   */
  @Override
  public void dealRefApply(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException {
    CcBusDataVO refvo = queryRefBill(ccvo.getBusRefPK());// 查询被关联的占用数据
    // Without a referenced record there is nothing to convert, so the apply fails with its own
    // message key before any save.
    if (refvo == null) {// 无占用数据时不允许处理
      throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000032"));
    }
    refvo = convertToUseRef(refvo, ccvo);
    // The converted record replaces refvo, and wrapping it in a one-element array fits the
    // array-taking save call.
    this.getCompSave().saveControlRefAdd(new CcBusDataVO[] { refvo });// 存储占用数据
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
    return "initapply=initapply - ";
  }

  @Override
  protected String getRefBillAmountSql(String bussubtype) throws CCBusinessException {
    return "applymoneyy=applymoneyy -";
  }

}
