/*
 * Lists the settlement units granted to a user through bd_settleunit_b rows that carry the user
 * key. queryPowerSettleUnit runs the join and turns each row map returned by queryMapList into a
 * unit key string.
 */
package nc.bs.cc.pub.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.MapListProcessor;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public class CcRatePowerBO {
	public CcRatePowerBO(){}
	/**
	 * 方法功能描述：查询用户设置法人权限信息
	 *
	 * @param pk_user
	 * @return
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 */
	public List queryPowerSettleUnit(String pk_user)throws CCBusinessRuntimeException, CCBusinessException{
		// The join yields one row per matching child row, so a unit with several child rows for
		// the same user appears more than once.
		String sql = "select a.pk_settleunit from bd_settleunit a join bd_settleunit_b b on (a.pk_settleunit=b.pk_settleunit)  where pk_user=?";
		SQLParameter param = new SQLParameter();
		param.addParam(pk_user);
		List list = new ArrayList();
		List ret = queryMapList(sql, param);
		for (int i = 0; i < ret.size(); i++) {
			list.add(((Map) ret.get(i)).get("pk_settleunit").toString());
		}
		return list;
	}

	private List queryMapList(String sql, SQLParameter param)
			throws CCBusinessRuntimeException {
		JdbcSession session = null;
		try {
			session = new JdbcSession();
			List result = (List) session.executeQuery(sql, param,
					new MapListProcessor());
			// Null becomes an empty list; a non-null result is returned as is, without copying.
			return result == null ? new ArrayList() : result;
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
}
