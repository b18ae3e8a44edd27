/*
 * Serves currency, permission, generic query, settle-unit and guaranty lookups by forwarding each
 * interface call to one of five business objects. The constructor creates all five, so any method
 * can be called right after construction. Each public method reads its business object through the
 * getter and returns that object's result and exceptions unchanged. The setters let a caller swap
 * in another instance, which then serves every later call through that getter. Setting one to null
 * makes its forwarding methods fail with a NullPointerException.
 */
package nc.impl.cc.dataservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.cc.pub.tools.CcPubPowerBO;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.pub.tools.CcRatePowerBO;
import nc.bs.cc.pubcurr.CCPubCurrBO;
import nc.itf.cc.dataservice.IDataService;
import nc.vo.bd.CorpVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.cc.pubcurr.CcCurrinfoVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

public class DataServiceImpl implements IDataService {

	/**
	 * Fields start null and are filled only by the constructor or the setters, never lazily by the
	 * getters.
	 */
	CCPubCurrBO boPubCurr = null;
	CcPubPowerBO boPubPower = null;
	CcPubQueryBO boPubQuery = null;
	CcRatePowerBO boRatePower = null;

	GuarantyBO boGuaraty = null;

	/**
	 * The order of creation has no effect, since none of the business objects is passed to
	 * another.
	 */
	public DataServiceImpl() {
		super();
		setBoPubCurr(new CCPubCurrBO());
		setBoPubPower(new CcPubPowerBO());
		setBoPubQuery(new CcPubQueryBO());
		setBoRatePower(new CcRatePowerBO());

		setBoGuaraty(new GuarantyBO());
	}

	public String getPrimaryCurrPK(String strPk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubCurr().getPrimaryCurrPK(strPk_corp);
	}

	public UFBoolean isPrimaryAndAuxiliary(String strPk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubCurr().isPrimaryAndAuxiliary(strPk_corp);
	}

	public String getAuxiliaryCurrPK(String strPk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubCurr().getAuxiliaryCurrPK(strPk_corp);
	}

	public CcCurrinfoVO[] queryCurrInfo(String pk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubCurr().queryCurrInfo(pk_corp);
	}

	public CcPowerVO initCcPower(String pk_user, CorpVO corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubPower().initCcPower(pk_user, corp);
	}

	public String[] querySettleCentBy(String pk_settleunit)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubPower().querySettleCentBy(pk_settleunit);
	}

	public List queryPowerByUser(String pk_user, String pk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubPower().queryPowerByUser(pk_user, pk_corp);
	}

	public String querySettleByDoc(String pk_basdoc)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubPower().querySettleByDoc(pk_basdoc);
	}

	/**
	 * The SQL text goes to the query business object as given, with nothing added or checked here;
	 * the same holds for the other three query methods below.
	 */
	public Map queryMapData(String sql) throws CCBusinessException,
			CCBusinessRuntimeException {
		return getBoPubQuery().queryMapData(sql);
	}

	public SuperVO[] queryData(String sql, Class c)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubQuery().queryData(sql, c);
	}

	public ArrayList queryArrayListData(String sql)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubQuery().queryArrayListData(sql);
	}

	public SuperVO querySingleData(String sql, Class c)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubQuery().querySingleData(sql, c);
	}

	/**
	 * Unlike its neighbours, this is served by the rate-power business object rather than the
	 * general power one.
	 */
	public List queryPowerSettleUnit(String pk_user)
			throws CCBusinessRuntimeException, CCBusinessException {
		return getBoRatePower().queryPowerSettleUnit(pk_user);
	}

	/**
	 * Settle-unit lookup by company goes to the general power business object, not the rate-power
	 * one used by queryPowerSettleUnit.
	 */
	public List querySubSettleUnitByCorp(String pk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		return getBoPubPower().querySubSettleUnitByCorp(pk_corp);
	}

	public CCPubCurrBO getBoPubCurr() {
		return boPubCurr;
	}

	public void setBoPubCurr(CCPubCurrBO boPubCurr) {
		this.boPubCurr = boPubCurr;
	}

	public CcPubPowerBO getBoPubPower() {
		return boPubPower;
	}

	public void setBoPubPower(CcPubPowerBO boPubPower) {
		this.boPubPower = boPubPower;
	}

	public CcPubQueryBO getBoPubQuery() {
		return boPubQuery;
	}

	public void setBoPubQuery(CcPubQueryBO boPubQuery) {
		this.boPubQuery = boPubQuery;
	}

	public CcRatePowerBO getBoRatePower() {
		return boRatePower;
	}

	public void setBoRatePower(CcRatePowerBO boRatePower) {
		this.boRatePower = boRatePower;
	}

	/**
	 * Guaranty details keyed by a parent primary key come from the guaranty business object, the
	 * fifth one created in the constructor.
	 */
	public Map queryGuarantyInfo(String strParentPK)
			throws CCBusinessRuntimeException, CCBusinessException {
		return getBoGuaraty().queryGuarantyInfo(strParentPK);
	}

	public GuarantyBO getBoGuaraty() {
		return boGuaraty;
	}

	public void setBoGuaraty(GuarantyBO boGuaraty) {
		this.boGuaraty = boGuaraty;
	}

}
