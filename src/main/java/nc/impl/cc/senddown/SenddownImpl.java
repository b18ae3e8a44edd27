/*
 * Serves the send-down interface by handing each bill to a new SenddownAction, for either saving
 * or updating or cancelling, and returning that action's result unchanged; no state is kept
 * between calls.
 */
package nc.impl.cc.senddown;

import nc.bs.cc.senddown.SenddownAction;
import nc.itf.cc.senddown.ISenddown;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;

/**
 * @description
 *   清单下达 实现类
 */
public class SenddownImpl implements ISenddown {
	
    /**
     * 清单下达取消
     * </p>
     */
	public AggregatedValueObject cancelSenddown(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException {
		// A fresh action per call means nothing from an earlier save or cancel carries over.
		SenddownAction action = new SenddownAction();
		return action.UnSenddownBill(billVo);
	}

    /**
     * 保存或更新清单下达单据
     * </p>
     */
	public AggregatedValueObject saveSenddown(AggregatedValueObject billVo)	throws CCBusinessException, CCBusinessRuntimeException {
		SenddownAction action = new SenddownAction();
		return action.SaveSenddownBill(billVo);
	}

}
