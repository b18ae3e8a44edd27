/*
 * Thin delegate that passes initialisation, parameter queries and the control check to the
 * ParamQueryBO singleton, so every instance works on the same static cache.
 */
package nc.bs.cc.controlparam;

import java.util.Map;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public class ControlParamImpl implements IControlParam {

	private static final long serialVersionUID = 1L;
	
	public ControlParamImpl() {}

	
	/**
	 * Not declared in IControlParam; InitAction calls it on this class directly.
	 */
	public Map queryControlParamandInit() throws CCBusinessException,CCBusinessRuntimeException 
	{
		return ParamQueryBO.getInstance().queryControlInit();
	}

	public Map queryControlParam(ICcControl voCC) throws CCBusinessException,CCBusinessRuntimeException 
	{
		return ParamQueryBO.getInstance().queryControlParam(voCC);
	}
	public boolean checkControl(ICcControl voCC)throws CCBusinessException,CCBusinessRuntimeException
	{
		return ParamQueryBO.getInstance().checkControl(voCC);
	}

}
