/*
 * Declares the module's shared lookups. Most are keyed by plain String keys of a company, user,
 * settle unit, base document or parent bill; initCcPower instead takes a whole CorpVO. Every
 * method declares both the checked CCBusinessException and the unchecked
 * CCBusinessRuntimeException.
 */
package nc.itf.cc.dataservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.bd.CorpVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.CcPowerVO;
import nc.vo.cc.pubcurr.CcCurrinfoVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

/** Common data of the module: currencies, user rights and settle units, plain SQL queries, guarantees. */
public interface IDataService {
	/**
	 * The currency methods take a company key. isPrimaryAndAuxiliary answers with a UFBoolean
	 * rather than a Java boolean.
	 */
	String getPrimaryCurrPK(String strPk_corp) throws CCBusinessException, CCBusinessRuntimeException;

	UFBoolean isPrimaryAndAuxiliary(String strPk_corp) throws CCBusinessException, CCBusinessRuntimeException;

	String getAuxiliaryCurrPK(String strPk_corp) throws CCBusinessException, CCBusinessRuntimeException;

	CcCurrinfoVO[] queryCurrInfo(String pk_corp) throws CCBusinessException, CCBusinessRuntimeException;

	CcPowerVO initCcPower(String pk_user, CorpVO corp) throws CCBusinessException, CCBusinessRuntimeException;

	String[] querySettleCentBy(String pk_settleunit) throws CCBusinessException, CCBusinessRuntimeException;

	List queryPowerByUser(String pk_user, String pk_corp) throws CCBusinessException, CCBusinessRuntimeException;

	String querySettleByDoc(String pk_basdoc) throws CCBusinessException, CCBusinessRuntimeException;

	/**
	 * The four SQL methods share their names and signatures with CcPubQueryBO. The sql argument
	 * carries no parameters, so any values must already be written into the text.
	 */
	Map queryMapData(String sql) throws CCBusinessException, CCBusinessRuntimeException;

	SuperVO[] queryData(String sql, Class c) throws CCBusinessException, CCBusinessRuntimeException;

	ArrayList queryArrayListData(String sql) throws CCBusinessException, CCBusinessRuntimeException;

	SuperVO querySingleData(String sql, Class c) throws CCBusinessException, CCBusinessRuntimeException;

	List queryPowerSettleUnit(String pk_user) throws CCBusinessRuntimeException, CCBusinessException;

	List querySubSettleUnitByCorp(String pk_corp) throws CCBusinessException, CCBusinessRuntimeException;

	Map queryGuarantyInfo(String strParentPK) throws CCBusinessRuntimeException, CCBusinessException;
}
