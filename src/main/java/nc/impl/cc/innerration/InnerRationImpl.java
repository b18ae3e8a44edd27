/*
 * Provides credit ration queries and checks by forwarding each call to one of three business
 * objects built with the instance. Ration settings go to RationSetBO, adjustments to
 * AdjustRationBO, and monthly ration records to RationMonBO. No method adds logic, so arguments,
 * results and exceptions pass through unchanged. The three objects live as long as the instance
 * and are shared by every call on it.
 */
package nc.impl.cc.innerration;

import java.util.Hashtable;

import nc.bs.cc.adjcredit.AdjustRationBO;
import nc.bs.cc.rationmon.RationMonBO;
import nc.bs.cc.rationset.RationSetBO;
import nc.itf.cc.innerration.IInnerRation;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.cc.rationmon.RationMonItemVO;
import nc.vo.cc.rationmon.RationMonVO;
import nc.vo.cc.rationset.InnerRationVO;
import nc.vo.cc.rationset.RationSetExaggVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFDate;

public class InnerRationImpl implements IInnerRation {

	AdjustRationBO adjustRationBo = new AdjustRationBO();
	RationSetBO rationSetBo = new RationSetBO();
	RationMonBO rationMonBo = new RationMonBO();

	/**
	 * Default rations for a user on a date come from the settings business object, as do the
	 * per-settle-unit and rate lookups after it.
	 */
	public InnerRationVO[] queryDefaultRation(String pk_user, UFDate date)
			throws CCBusinessException, CCBusinessRuntimeException {
		return rationSetBo.queryDefaultRation(pk_user, date);
	}

	public InnerRationVO queryRationBySettle(String pk_settleunit, String pk_curr,
			UFDate date) throws CCBusinessException, CCBusinessRuntimeException {
		return rationSetBo.queryRationBySettle(pk_settleunit, pk_curr, date);
	}

	public InnerRationVO queryRate(InnerRationVO vo, String yearunit)
			throws CCBusinessException, CCBusinessRuntimeException {
		return rationSetBo.queryRate(vo, yearunit);
	}

	public Hashtable queryChildDataAry(String strKey) throws CCBusinessException {
		return rationSetBo.queryChildDataAry(strKey);
	}

	/**
	 * The SQL text is handed to RationSetBO as given; nothing here builds or checks it.
	 */
	public RationSetExaggVO[] queryrationsetvosbywh(String sql)
			throws CCBusinessException {
		return rationSetBo.queryrationsetvosbywh(sql);
	}

	/**
	 * Takes several settle units at once, unlike the single-unit lookups, and answers with an
	 * aggregated object from the adjustment business object.
	 */
	public AggregatedValueObject queryMonVos(String[] pk_settleunit, String pk_curr,
			UFDate date) throws CCBusinessRuntimeException, CCBusinessException {
		return adjustRationBo.queryMonVos(pk_settleunit, pk_curr, date);
	}

	/**
	 * Maps to AdjustRationBO.queryVoByPrimaryKey, whose name differs from this method's.
	 */
	public AggregatedValueObject queryAdjustVoByPrimaryKey(String pk, String corp)
			throws CCBusinessRuntimeException, CCBusinessException {
		return adjustRationBo.queryVoByPrimaryKey(pk, corp);
	}

	public Hashtable queryversionbyvos(String strWhere, CcPowerVO power)
			throws CCBusinessRuntimeException, CCBusinessException {
		return adjustRationBo.queryversionbyvos(strWhere, power);
	}

	/**
	 * Declares no checked exceptions, so any failure here can surface only as an unchecked
	 * exception.
	 */
	public String queryRateBySettleunit(String pk_settleunit, String yearunit,
			String pk_curr) {
		return adjustRationBo.queryRateBySettleunit(pk_settleunit, yearunit,
				pk_curr);
	}

	/**
	 * From here down to queryByBasDoc, monthly ration records are seeded, refreshed and reset
	 * through the monthly ration business object.
	 */
	public RationMonVO[] queryInitMonVO(RationMonVO[] monVos)
			throws CCBusinessException, CCBusinessRuntimeException {
		return rationMonBo.queryInitMonVO(monVos);
	}

	public RationMonVO queryMonVOByMonVO(RationMonVO monVo)
			throws CCBusinessException, CCBusinessRuntimeException {
		return rationMonBo.queryMonVOByMonVO(monVo);
	}

	public RationMonItemVO resetRationMonItemVO(RationMonItemVO itemVo,
			String pk_curr, String yearunit) throws CCBusinessException,
			CCBusinessRuntimeException {
		return rationMonBo.resetRationMonItemVO(itemVo, pk_curr, yearunit);
	}

	public String queryByBasDoc(String pk_settleunit) throws CCBusinessException,
			CCBusinessRuntimeException {
		return rationMonBo.queryByBasDoc(pk_settleunit);
	}

	public HYAdjustCreditVO queryRefreshVoByVo(AggregatedValueObject vo)
			throws CCBusinessException {
		return adjustRationBo.queryRefreshVoByVo(vo);
	}

	/**
	 * Uses the same where-text plus power-object pattern as queryversionbyvos, but is served by
	 * the monthly ration business object.
	 */
	public RationMonVO[] queryRationMonVOS(String strWhere, CcPowerVO power)
			throws CCBusinessRuntimeException, CCBusinessException {
		return rationMonBo.queryRationMonVOS(strWhere, power);
	}

	public RationSetExaggVO[] checkRationSetStatus(RationSetExaggVO[] retvos)
			throws CCBusinessRuntimeException, CCBusinessException {
		return rationSetBo.checkRationSetStatus(retvos);
	}

}
