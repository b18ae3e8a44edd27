// Stand-in for the platform: reads system parameters from pub_sysinit(pk_corp, initcode, value).
package nc.itf.uap.busibean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;

public class SysInitQryImpl implements ISysInitQry {

	public String getPkValue(String pk_corp, String initcode) throws BusinessException {
		try (PreparedStatement ps = PersistenceManager.currentConnection().prepareStatement(
				"select value from pub_sysinit where pk_corp=? and initcode=?")) {
			ps.setString(1, pk_corp);
			ps.setString(2, initcode);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public UFBoolean getParaBoolean(String pk_corp, String initcode) throws BusinessException {
		String v = getPkValue(pk_corp, initcode);
		return v == null ? null : new UFBoolean(v.trim());
	}
}
