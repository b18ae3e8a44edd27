/*
 * Contract for saving the release data of one control record.
 */
package nc.bs.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public interface ICcRelease {

	void saveCcReleaseData(ICcControl voCC)throws CCBusinessException,CCBusinessRuntimeException;
	
}
