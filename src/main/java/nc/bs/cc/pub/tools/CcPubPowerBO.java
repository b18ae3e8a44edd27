/*
 * Builds a user's settlement permission record for a company and answers related settlement-unit
 * lookups over bd_cubasdoc, bd_settleunit and bd_settlecenter. initCcPower drives the flow. It
 * asks the ISettleCenter service whether the company is a settlement center, then reads the
 * company's customer-supplier record and settlement unit. It resolves that unit's center through
 * querySettleCentBy and fills the permitted unit list either from queryPowerByUser or from the
 * company's own single unit. Each query opens its own JdbcSession and closes it in a finally
 * block, and database errors surface as CCBusinessRuntimeException.
 */
package nc.bs.cc.pub.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.bd.ISettleCenter;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.MapListProcessor;
import nc.jdbc.framework.processor.MapProcessor;
import nc.vo.bd.CorpVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.CcPowerVO;

public class CcPubPowerBO {
	private static final long serialVersionUID = 1L;

	
	/**
	 * 方法功能描述：获得帐户权限信息
	 *
	 * @param pk_user
	 * @param corp
	 * @return
	 * @throws CCBusinessException, CCBusinessRuntimeException
	 */
	public CcPowerVO initCcPower(String pk_user, CorpVO corp) throws CCBusinessException, CCBusinessRuntimeException {
		CcPowerVO retvo = new CcPowerVO();
		// corp and its pk_corp must be non-null, because equals is called on pk_corp.
		String pk_corp = corp.getPk_corp();
		retvo.setPk_corp(pk_corp);
		retvo.setPk_user(pk_user);

		// 集团用户权限
		if (pk_corp.equals("0001")) {
			// For corp code "0001" the record returns early with only corp, user and the two flags
			// set, so no relation or power fields are filled.
			retvo.setGroup(true);
			retvo.setSettle(false);
			return retvo;
		}else{
			retvo.setGroup(false);
		}
		
		//公司本身是否是结算中心
		boolean isCenter = isSettleCenter(corp);
		retvo.setSettle(isCenter);
		
		//公司所对应的客商档案和结算单位
		String sqlbas = "select pk_cubasdoc,pk_settleunit from bd_cubasdoc left join bd_settleunit on bd_cubasdoc.pk_corp1=bd_settleunit.pk_corp1 where bd_cubasdoc.pk_corp1=?";
		SQLParameter basparam = new SQLParameter();
		basparam.addParam(pk_corp);
		// The left join keeps the customer-supplier row even when the company has no settlement
		// unit, so pk_cubasdoc can be present while pk_settleunit is null; the result is read as a
		// single row map.
		Map map = queryMap(sqlbas, basparam);
		
		//存在对应关系
		if (map != null && map.get("pk_cubasdoc")!=null) {
			String pk_basdoc = (map.get("pk_cubasdoc") == null) ? null : map.get("pk_cubasdoc").toString();
			retvo.setPk_reladoc(pk_basdoc);
			//结算单位
			if (map.get("pk_settleunit") == null) {
				// With no settlement unit, only a center company records itself as the managing
				// center company.
				retvo.setPk_relasettle(null);
				//是结算中心，则管理自己下属
				if (isCenter) {
					retvo.setPk_relasettlecentcorp(pk_corp);
				} else {
					retvo.setPk_relasettlecentcorp(null);
				}
			} else {
				retvo.setPk_relasettle(map.get("pk_settleunit").toString());
				//根据结算单位查询结算中心
				String[] relas = querySettleCentBy(map.get("pk_settleunit").toString());
				// A null result is only logged, so the caller gets a partly filled record instead
				// of an error.
				if (relas == null) {
					//数据问题
					Logger.info("结算单位没有对应的结算中心！");
				} else {
					// relas holds the center at index 0, the center's company at 1 and the unit's
					// company at 2, so index 2 goes to pk_relasettlecorp and index 1 to
					// pk_relasettlecentcorp.
					retvo.setPk_relasettlecent(relas[0]);
					retvo.setPk_relasettlecorp(relas[2]);
					retvo.setPk_relasettlecentcorp(relas[1]);
				}
			}
		} else {
			//没有对应关系
			retvo.setPk_reladoc(null);
			// Without a customer-supplier row, a center company still records itself as the center
			// company, and no settlement unit is set.
			if (isCenter) {
				retvo.setPk_relasettlecentcorp(pk_corp);
			}
		}
		//结算中心的单位可以管理多个结算单位
		ArrayList<String> powerlist  =new ArrayList<String>();
		
		//计算权限单位
		if (isCenter) {
			// A center company gets every unit whose center belongs to it. Example: if its center
			// has units U1 and U2, powersettle becomes [U1, U2]. A non-center company gets its own
			// unit or an empty list.
			powerlist = (ArrayList) queryPowerByUser(pk_user, corp.getPk_corp());
		} else{
			if(map!=null && map.get("pk_settleunit")!=null){
				powerlist.add(map.get("pk_settleunit").toString()) ;
			}
		} 
		retvo.setPowersettle(powerlist);

		return retvo;
	}
	
	/**
	 * 通过客商档案找结算单位
	 * @param pk_basdoc
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	public String querySettleByDoc(String pk_basdoc) throws CCBusinessException,
			CCBusinessRuntimeException {
		// The inner join drops documents whose company has no settlement unit, so those give null.
		String sql = "select pk_settleunit from bd_cubasdoc join bd_settleunit on bd_cubasdoc.pk_corp1= bd_settleunit.pk_corp1 where pk_cubasdoc=?";
		SQLParameter param = new SQLParameter();
		param.addParam(pk_basdoc);
		Map map = queryMap(sql, param);
		if (map != null && map.get("pk_settleunit") != null) {
			return map.get("pk_settleunit").toString();
		} else {
			return null;
		}
	}

	/**
	 * 通过结算单位找结算中心所属公司和结算中心
	 * 
	 * @param pk_settleunit
	 * @return String[] ret = new String[3] ;ret[0]=pk_settlecent;
	 *         ret[1]=pk_settlecentcorp;ret[2]=pk_settleunitcorp;
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	public String[] querySettleCentBy(String pk_settleunit)
			throws CCBusinessException, CCBusinessRuntimeException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select pk_settleunit,pk_corp1,pk_settlecent ,b.pk_corp ");
		// The left join keeps the unit row when its center row is missing, so ret[0] can hold a
		// center key while ret[1] is null.
		sql.append(" from bd_settleunit a left join bd_settlecenter b on(a.pk_settlecent=b.pk_settlecenter) ");
		sql.append(" where a.pk_settleunit=?");
		SQLParameter param = new SQLParameter();
		param.addParam(pk_settleunit);
		String[] rets = null;
		JdbcSession session = null;
		try {
			session = new JdbcSession();
			Map map = (Map) session.executeQuery(sql.toString(), param,
					new MapProcessor());
			// Null is returned only when the unit itself is not found; missing related columns
			// become null array entries.
			if (map == null || map.get("pk_settleunit") == null) {
				return null;
			} else {
				String pk_settleunitcorp = map.get("pk_corp1") == null ? null
						: map.get("pk_corp1").toString();
				String pk_settlecentcorp = map.get("pk_corp") == null ? null
						: map.get("pk_corp").toString();
				String pk_settlecent = map.get("pk_settlecent") == null ? null
						: map.get("pk_settlecent").toString();
				rets = new String[3];
				rets[0] = pk_settlecent;
				rets[1] = pk_settlecentcorp;
				rets[2] = pk_settleunitcorp;
				return rets;
			}
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(
					e.getSQLState() + e.getMessage());
		} catch (Exception ge) {
			throw new CCBusinessRuntimeException(ge.getMessage());
		} finally {
			if (session != null) {
				session.closeAll();
			}
		}
	}

	/**
	 * 通过公司找结算单位，找到本公司可以管理的结算单位
	 * 
	 * @param pk_user
	 * @param pk_corp
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	public List<String> queryPowerByUser(String pk_user, String pk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {
		// The filter on c.pk_corp drops units with no center row, so only units under a center
		// owned by pk_corp are listed.
		String sql = "select b.pk_settleunit from bd_settleunit b left join bd_settlecenter c on ( b.pk_settlecent=c.pk_settlecenter) where c.pk_corp=?";
		SQLParameter param = new SQLParameter();
		param.addParam(pk_corp);
		List<String> list = new ArrayList<String>();
		ArrayList ret = queryMapList(sql, param);
		for (int i = 0; i < ret.size(); i++) {
			list.add(((Map) ret.get(i)).get("pk_settleunit").toString());
		}
		return list;
	}

	/**
	 * 得到结算中心所属公司下的所有结算单位
	 * 
	 * @param pk_corp
	 *            结算中心所属公司
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	public List querySubSettleUnitByCorp(String pk_corp)
			throws CCBusinessException, CCBusinessRuntimeException {

		// Uses an implicit inner join on the same tables and condition as queryPowerByUser, so
		// both return the same units for a company.
		String sql = "select b.pk_settleunit from bd_settlecenter a, bd_settleunit b where a.pk_settlecenter = b.pk_settlecent and a.pk_corp = ?";
		SQLParameter param = new SQLParameter();
		param.addParam(pk_corp);
		ArrayList ret = queryMapList(sql, param);
		List list = new ArrayList();
		for (int i = 0; i < ret.size(); i++) {
			list.add(((Map) ret.get(i)).get("pk_settleunit").toString());
		}
		return list;
	}

	/**
	 * Callers treat a null map, or a null key column in it, as no match.
	 */
	private Map queryMap(String sql, SQLParameter param)
			throws CCBusinessRuntimeException {
		JdbcSession session = null;
		try {
			session = new JdbcSession();
			return (Map) session.executeQuery(sql, param, new MapProcessor());
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(
					e.getSQLState() + e.getMessage());
		} catch (Exception ge) {
			throw new CCBusinessRuntimeException(ge.getMessage());
		} finally {
			if (session != null) {
				session.closeAll();
			}
		}
	}

	/**
	 * A null result becomes an empty list so callers can loop without a null check; rows are
	 * copied into an ArrayList to fit the return type.
	 */
	private ArrayList queryMapList(String sql, SQLParameter param)
			throws CCBusinessRuntimeException {
		JdbcSession session = null;
		try {
			session = new JdbcSession();
			List result = (List) session.executeQuery(sql, param,
					new MapListProcessor());
			return result == null ? new ArrayList() : new ArrayList(result);
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(
					e.getSQLState() + e.getMessage());
		} catch (Exception ge) {
			throw new CCBusinessRuntimeException(ge.getMessage());
		} finally {
			if (session != null) {
				session.closeAll();
			}
		}
	}

	/**
	 * Looks up the ISettleCenter service on every call and asks it by the company's primary key;
	 * being static, it needs no instance.
	 */
	public static boolean isSettleCenter(CorpVO corpvo) {
		ISettleCenter icenter = (ISettleCenter) NCLocator.getInstance().lookup(
				ISettleCenter.class.getName());
		return icenter.isSettleCenter(corpvo.getPrimaryKey());
	}
}
