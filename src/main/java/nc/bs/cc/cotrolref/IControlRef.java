/*
 * Declares the contract each reference mode implements: apply and release take the same control
 * object, and writebackBankAmount receives a ration control object alongside it.
 */
package nc.bs.cc.cotrolref;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;

/**
 * <b>根据匹配比例处理占用</b><br>
 */
public interface IControlRef {

  /**
   * Called when a bill references another; implementations may throw to reject this mode.
   */
  public void dealRefApply(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException; // 占用

  /**
   * 释放
   */
  public void dealRefRelease(final ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException;

  /**
   * 根据原单据的占用情况，判断是否需要回写预算
   * @param rationvo
   * @param ccvo
   * @throws CCBusinessException
   * @throws CCBusinessRuntimeException
   */
  public void writebackBankAmount(final RationControlVO rationvo,final ICcControl ccvo)
      throws CCBusinessException, CCBusinessRuntimeException;
}
