package nc.itf.cc.impawm;

import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/** Pledged items: how many live guarantee and pledged-item rows refer to one. */
public interface IImpawnSrv {
	int getImpawnRef(String pk_imp) throws CCBusinessException, CCBusinessRuntimeException;
}
