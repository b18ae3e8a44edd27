/*
 * Declares the lookups a ration source offers: a rate name by settlement unit, a control VO by
 * unit, currency, date and detail type, and a control VO derived from a control request.
 */
package nc.bs.cc.rationcontrol;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFDate;

/**
 * 获取合法的控制金额接口
 */
public interface IQueryRation{

	/**
	 * 根据主键查询利率
	 */
	public String queryRateByRation(String pk_settleunit) throws CCBusinessException,CCBusinessRuntimeException ;
	
	/**
	 * 根据主键查询分配
	 */
	public RationControlVO queryRationControlByPk(String pk_basdoc,String pk_curr,UFDate curdate
															,String detailType) throws CCBusinessException,CCBusinessRuntimeException;
	
	
	/**
	 * Builds the control VO directly from the request object, not from separate key arguments.
	 */
	public RationControlVO queryRationControlByVo(ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException;
	

}
