package nc.bs.cc.rationcontrol;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;

/**
 * 针对不同的分配类型更新分配的在<br>
 * 1.更新分配的状态以及vbillstatus <br>
 * 2.不需要返回的内容
 */
public interface IdealRationStatus {

	/**
	 * 通过影响分配状态
	 */
	public void updateAppStatus(RationControlVO controlvo,ICcControl ccvo) throws CCBusinessException;
	
	/**
	 * 删除影响分配状态
	 */
	public void updateDelStatus(RationControlVO controlvo,ICcControl ccvo) throws CCBusinessRuntimeException,CCBusinessException; 
 
}
