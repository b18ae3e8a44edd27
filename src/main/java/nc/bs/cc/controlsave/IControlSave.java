package nc.bs.cc.controlsave;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/**
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ul>
 * <li>业务数据保存接口
 * </ul>
 */
public interface IControlSave {

  /**
 * 校验并保存预占业务数据
 * 
 * @return String[] 新增数据的主键
 * @exception CCBusinessException
 *                校验不通过
 */
public abstract String[] saveControlApply(ICcControl[] ccvo)
      throws CCBusinessException,CCBusinessRuntimeException;


/**
 * Saves release records with the amount negated. Validation requires action "add" and type "rel".
 * Null or empty input returns null.
 */
public abstract String[] saveControlRelease(ICcControl[] ccvo)
      throws CCBusinessException,CCBusinessRuntimeException;

/**
 * 校验并保存初始业务数据
 * 
 * @param ccvos
 *            ICcControl[] 控制数据
 * @return String[] 新增数据的主键
 * @exception CCBusinessException
 *                校验不通过
 */

public abstract String[] saveControlInit(ICcControl[] ccvos)
      throws CCBusinessException,CCBusinessRuntimeException;

/**
 * Removes the live add/rel records of the bill given by the first control's business key. Returns
 * null.
 */
public abstract String[] saveControlUnRelease(ICcControl[] ccvos)
      throws CCBusinessException,CCBusinessRuntimeException;


}
