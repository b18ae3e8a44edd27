/*
 * Contract for saving the apply data of one control record.
 */
package nc.bs.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public interface ICcApply {
	
	void saveCcApplyData(ICcControl voCC)throws CCBusinessException,CCBusinessRuntimeException;
	
}
