/*
 * Serves proportional-ration control lookups by passing the control request to
 * RationControlQueryBO.queryRationControlVO. Lookup by unit, currency and date always ends in a
 * CCBusinessException.
 */
package nc.bs.cc.rationcontrol;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.lang.UFDate;

/**
 * 封装CC模块查询分配的DMO<br>
 * 1.根据分配类型获取比例分配的控制金额VO
 */
public class RationControlBO implements IQueryRation {

	private static final long serialVersionUID = 1L;

	/**
	 * 根据主键查询利率
	 */
	public String queryRateByRation(String pk_innerration) throws CCBusinessException,CCBusinessRuntimeException {

		return null;
	}

	/**
	 * 根据主键查询
	 */
	public RationControlVO queryRationControlByPk(String pk_basdoc,String pk_curr,UFDate curdate,String detailType) throws CCBusinessException,CCBusinessRuntimeException {

		// The message is resolved from the NC language resources by module and resource id, so its
		// text follows the current locale.
		throw new CCBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000022"));
	}


	public RationControlVO queryRationControlByVo(ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException {
		// business control
        RationControlQueryBO bo = new RationControlQueryBO();
        // A fresh RationControlQueryBO is built on each call, so no query state is kept between
        // requests.
        return bo.queryRationControlVO(ccvo);

	}

}
