/*
 * Serves bank-ration control lookups by passing the control request to
 * RationControlQueryBO.queryBankRationControlVO and returning its result.
 */
package nc.bs.cc.rationcontrol;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFDate;

public class BankRationControlBO implements IQueryRation {


	public String queryRateByRation(String pk_innerration)throws CCBusinessException,CCBusinessRuntimeException {

		return null;
	}

	public RationControlVO queryRationControlByPk(String pk_basdoc,String pk_curr,UFDate curdate
					,String detailType) throws CCBusinessException,CCBusinessRuntimeException {

		return null;
	}

	public RationControlVO queryRationControlByVo(ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException {
		// business control
        RationControlQueryBO bo = new RationControlQueryBO();
        // A fresh RationControlQueryBO is built on each call, so this class keeps no query state
        // between requests.
        return bo.queryBankRationControlVO(ccvo);
	}

}
