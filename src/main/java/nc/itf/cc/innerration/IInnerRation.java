/*
 * Declares reads over internal credit lines, their adjustments and their monitor rows, keyed by
 * settle unit, currency, date, year unit or a raw where clause. The AggregatedValueObject results
 * do not fix a concrete bill type in their signatures. Only queryRefreshVoByVo names one:
 * HYAdjustCreditVO, the 36CP bill that carries versions, guarantees, pledged items and loan
 * amounts.
 */
package nc.itf.cc.innerration;

import java.util.Hashtable;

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

/** Internal credit lines: settings (36CL), adjustments (36CP) and their monitor. */
public interface IInnerRation {
	InnerRationVO[] queryDefaultRation(String pk_user, UFDate date) throws CCBusinessException, CCBusinessRuntimeException;

	InnerRationVO queryRationBySettle(String pk_settleunit, String pk_curr, UFDate date)
			throws CCBusinessException, CCBusinessRuntimeException;

	InnerRationVO queryRate(InnerRationVO vo, String yearunit) throws CCBusinessException, CCBusinessRuntimeException;

	Hashtable queryChildDataAry(String strKey) throws CCBusinessException;

	/**
	 * queryrationsetvosbywh, queryversionbyvos and queryRationMonVOS take SQL text. The latter two
	 * also take a CcPowerVO, the type that IDataService.initCcPower builds for a user and company.
	 */
	RationSetExaggVO[] queryrationsetvosbywh(String sql) throws CCBusinessException;

	/**
	 * queryMonVos accepts several settle units but only one currency and one date.
	 */
	AggregatedValueObject queryMonVos(String[] pk_settleunit, String pk_curr, UFDate date)
			throws CCBusinessRuntimeException, CCBusinessException;

	AggregatedValueObject queryAdjustVoByPrimaryKey(String pk, String corp)
			throws CCBusinessRuntimeException, CCBusinessException;

	Hashtable queryversionbyvos(String strWhere, CcPowerVO power) throws CCBusinessRuntimeException, CCBusinessException;

	/**
	 * queryRateBySettleunit is the only method here that declares no checked exception.
	 */
	String queryRateBySettleunit(String pk_settleunit, String yearunit, String pk_curr);

	RationMonVO[] queryInitMonVO(RationMonVO[] monVos) throws CCBusinessException, CCBusinessRuntimeException;

	RationMonVO queryMonVOByMonVO(RationMonVO monVo) throws CCBusinessException, CCBusinessRuntimeException;

	RationMonItemVO resetRationMonItemVO(RationMonItemVO itemVo, String pk_curr, String yearunit)
			throws CCBusinessException, CCBusinessRuntimeException;

	String queryByBasDoc(String pk_settleunit) throws CCBusinessException, CCBusinessRuntimeException;

	HYAdjustCreditVO queryRefreshVoByVo(AggregatedValueObject vo) throws CCBusinessException;

	RationMonVO[] queryRationMonVOS(String strWhere, CcPowerVO power) throws CCBusinessRuntimeException, CCBusinessException;

	RationSetExaggVO[] checkRationSetStatus(RationSetExaggVO[] retvos) throws CCBusinessRuntimeException, CCBusinessException;
}
