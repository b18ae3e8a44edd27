package nc.bs.cc.controlsave;

import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ul>
 * <li>参照单据业务数据保存接口
 * </ul>
 */
public interface IControlRefSave {
	/**
	 * 新增参照单据的业务数据
	 * 
	 * @param busvos
	 *            CcBusDataVO[] 业务数据
	 * @return String[] 新增数据的主键
	 */

	public String[] saveControlRefAdd(CcBusDataVO[] busvos)
			throws CCBusinessException,CCBusinessRuntimeException;
	/**
	 * 更新参照单据的业务数据
	 * 
	 * @param busvos
	 *            CcBusDataVO[] 业务数据
	 * @return String[] 更新数据的主键
	 */

	public String[] saveControlRefDel(CcBusDataVO[] busvos)
			throws CCBusinessException,CCBusinessRuntimeException;
}
