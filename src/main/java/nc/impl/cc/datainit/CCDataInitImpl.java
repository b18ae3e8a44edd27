/*
 * Exposes two rate operations by forwarding each call unchanged to a single RateBO; nothing is
 * checked or transformed here.
 */
package nc.impl.cc.datainit;

import nc.bs.cc.rate.RateBO;
import nc.itf.cc.datainit.IDataInit;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.lang.UFDouble;

public class CCDataInitImpl implements IDataInit {
	
	/**
	 * Created once per instance and shared by both methods.
	 */
	RateBO ratebo = new RateBO();

	public void updateStatus(String key, boolean status) throws CCBusinessException,
			CCBusinessRuntimeException {
		ratebo.updateStatus(key, status);

	}
	
	public String getRatebyscore(UFDouble score, String pk_corp)
			throws CCBusinessException {
		return ratebo.getRatebyscore(score, pk_corp);
	}

}
