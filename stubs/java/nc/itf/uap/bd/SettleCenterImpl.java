// Stand-in for the platform: a corp is a settlement centre when bd_settlecenter has a row for it.
package nc.itf.uap.bd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nc.jdbc.framework.PersistenceManager;

public class SettleCenterImpl implements ISettleCenter {

	public boolean isSettleCenter(String pk_corp) {
		try (PreparedStatement ps = PersistenceManager.currentConnection().prepareStatement(
				"select 1 from bd_settlecenter where pk_corp=?")) {
			ps.setString(1, pk_corp);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
