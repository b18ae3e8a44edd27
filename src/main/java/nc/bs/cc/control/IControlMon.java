package nc.bs.cc.control;

import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * Amount queries are keyed by company, department, date and currency code. Each may throw both the
 * checked and the runtime business exception.
 */
public interface IControlMon {

	public abstract UFDouble queryBeInit(String corp, String deptid,
			UFDate date, String strCurrType) throws CCBusinessException,
			CCBusinessRuntimeException;

	public abstract UFDouble queryAfInit(String corp, String deptid,
			UFDate date, String strCurrType) throws CCBusinessException,
			CCBusinessRuntimeException;

	public UFDouble queryBeUsed(String pk_corp, String departmentCode,
			UFDate date, String strCurrType) throws CCBusinessException,
			CCBusinessRuntimeException;

	public abstract UFDouble queryAfUsed(String corp, String deptid,
			UFDate date, String strCurrType) throws CCBusinessException,
			CCBusinessRuntimeException;

	public abstract AggregatedValueObject[] queryAggVO(
			String[] busunitsection, String kpID, UFDate UFDOPERATIME)
			throws CCBusinessException, CCBusinessRuntimeException;

	/**
	 * Returns every year date known to the control data.
	 */
	public abstract UFDate[] queryAllYear() throws CCBusinessException,
			CCBusinessRuntimeException;

}
