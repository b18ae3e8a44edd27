package nc.itf.cc.datainit;

import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.lang.UFDouble;

/** Grade standard service: switch a grade on or off, find the grade of a score. */
public interface IDataInit {
	void updateStatus(String key, boolean status) throws CCBusinessException, CCBusinessRuntimeException;

	String getRatebyscore(UFDouble score, String pk_corp) throws CCBusinessException;
}
