/*
 * Gives the bill evaluation steps one entry each: scoring, clearing the score, confirming the rate
 * and cancelling it. Every method builds a new EvalDMO per call, lets it change and reload the
 * bill, and returns that reloaded bill. Failures to create the DMO (SystemException,
 * NamingException) are logged and rewrapped as CCBusinessException with the cause kept. A
 * BusinessException is rewrapped without a second log entry, since the DMO's private steps log
 * before throwing.
 */
package nc.bs.cc.eval;

import javax.naming.NamingException;

import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public class EvalAction extends HYComBase {

	/**
	 * The date becomes the header's evaluatedate once the score has picked a rate.
	 */
	public AggregatedValueObject AddScore(AggregatedValueObject billVo,
			String date) throws CCBusinessException,
			CCBusinessRuntimeException {
		try {
			EvalDMO dmo = new EvalDMO();
			return dmo.addScore(billVo, date);
		} catch (SystemException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (NamingException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}
	}

	/**
	 * No date is needed: clearing the score also nulls the header's rate and evaluatedate.
	 */
	public AggregatedValueObject DelScore(AggregatedValueObject billVo)
			throws CCBusinessException, CCBusinessRuntimeException {

		try {
			EvalDMO dmo = new EvalDMO();
			return dmo.delScore(billVo);
		} catch (SystemException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (NamingException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}
	}

	public AggregatedValueObject AddRate(AggregatedValueObject billVo,
			String date) throws CCBusinessException,
			CCBusinessRuntimeException {
		try {
			EvalDMO dmo = new EvalDMO();
			return dmo.addRate(billVo, date);
		} catch (SystemException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (NamingException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}

	}

	/**
	 * Cancelling returns the bill to scored status but still writes the given date as
	 * evaluatedate.
	 */
	public AggregatedValueObject DelRate(AggregatedValueObject billVo,
			String date) throws CCBusinessException,
			CCBusinessRuntimeException {
		try {
			EvalDMO dmo = new EvalDMO();
			return dmo.delRate(billVo, date);
		} catch (SystemException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (NamingException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (BusinessException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}
	}

}
