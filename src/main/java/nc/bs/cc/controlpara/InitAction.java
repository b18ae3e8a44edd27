/*
 * Server action that runs the control-parameter initialisation and reports success. A
 * BusinessException is logged and rethrown as the checked CCBusinessException. Any other exception
 * is logged and rethrown as CCBusinessRuntimeException.
 */
package nc.bs.cc.controlpara;

import nc.bs.cc.controlparam.ControlParamImpl;
import nc.bs.logging.Logger;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;

public class InitAction extends HYComBase {
	public UFBoolean initCC() throws CCBusinessException, CCBusinessRuntimeException {
		// Never changed from TRUE; failure is signalled only by an exception.
		UFBoolean bSuccessful = UFBoolean.TRUE;
		try {
			ControlParamImpl controlParam = new ControlParamImpl();
			// The returned parameter map is discarded; only the initialisation side effects matter
			// here.
			controlParam.queryControlParamandInit();
		} catch (BusinessException ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessException(ex.getMessage());
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
		return bSuccessful;
	}
}
