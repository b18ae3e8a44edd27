package nc.itf.cc.senddown;

import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;

/** Issuing a project's task sheets to units (36CH) and taking them back. */
public interface ISenddown {
	AggregatedValueObject cancelSenddown(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException;

	AggregatedValueObject saveSenddown(AggregatedValueObject billVo) throws CCBusinessException, CCBusinessRuntimeException;
}
