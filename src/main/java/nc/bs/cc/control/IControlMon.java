/*
 * Query contract that control monitoring uses to read amounts, aggregated value objects and the
 * set of available dates.
 */
package nc.bs.cc.control;

import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * Amount queries are keyed by settlement unit, currency, date and detail type. Each may throw both
 * the checked and the runtime business exception.
 */
public interface IControlMon {

	public abstract UFDouble queryBeInit(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException;

	public abstract UFDouble queryAfInit(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException;

	/**
	 * Declared without abstract, unlike the methods beside it; on an interface method this changes
	 * nothing.
	 */
	public UFDouble queryBeUsed(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException;

	public abstract UFDouble queryAfUsed(String pk_settleunit, String pk_curr,
			UFDate date, String detailType) throws CCBusinessException,
			CCBusinessRuntimeException;

	/**
	 * Takes several settlement units but one currency and date, and returns aggregated value
	 * objects rather than one amount.
	 */
	public abstract AggregatedValueObject[] queryAggVO(
			String[] pk_settleunit, String pk_curr, UFDate date)
			throws CCBusinessException, CCBusinessRuntimeException;

	/**
	 * Takes no keys and returns an array of dates.
	 */
	public abstract UFDate[] queryAllYear() throws CCBusinessException,
			CCBusinessRuntimeException;

}
