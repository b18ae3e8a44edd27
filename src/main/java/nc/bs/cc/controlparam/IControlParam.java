/*
 * Contract for reading the control parameters that apply to a control record and for deciding
 * whether that record is under control.
 */
package nc.bs.cc.controlparam;

import java.util.Map;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public interface IControlParam {

	Map queryControlParam(ICcControl voCC) throws CCBusinessException,CCBusinessRuntimeException;
	
	boolean checkControl(ICcControl voCC)throws CCBusinessException,CCBusinessRuntimeException;
	
}
