/*
 * Exposes saving and undoing a send-down bill as two entry points. Each entry point creates a
 * fresh SenddownDMO, delegates to it, and converts checked failures into CCBusinessException.
 */
package nc.bs.cc.senddown;

import javax.naming.NamingException;

import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public class SenddownAction extends HYComBase  {

	public AggregatedValueObject SaveSenddownBill(
			AggregatedValueObject billVo)throws CCBusinessException, CCBusinessRuntimeException {
		try {
			// The DMO is created inside the try because its constructor declares NamingException
			// and SystemException. These are converted to CCBusinessException just like failures
			// from the DMO call itself.
			SenddownDMO dmo = new SenddownDMO();
			return dmo.saveSenddownBill(billVo);
			
		} catch (SystemException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (NamingException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}
	}

	public AggregatedValueObject UnSenddownBill(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException {
		try {
			SenddownDMO dmo = new SenddownDMO();
			return dmo.unSenddownBill(billVo);
		} catch (SystemException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (NamingException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}
	}

}
