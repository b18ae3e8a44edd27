// Stand-in for the platform: bill numbers from pub_billcode(billtype, pk_corp, lastno) and
// pub_billcode_back(billtype, pk_corp, billcode); a number is the bill type plus 6 or more digits.
package nc.itf.uap.sfapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.BusinessException;

public class BillcodeRuleImpl implements IBillcodeRuleService, IBillcodeRuleQryService {

	public String getBillCode_RequiresNew(String billType, String pk_corp, Object billVo, Object env)
			throws BusinessException {
		try {
			Connection con = PersistenceManager.currentConnection();
			String back = null;
			try (ResultSet rs = query(con, "select min(billcode) from pub_billcode_back where billtype=? and pk_corp=?",
					billType, pk_corp)) {
				if (rs.next())
					back = rs.getString(1);
			}
			if (back != null) {
				update(con, "delete from pub_billcode_back where billtype=? and pk_corp=? and billcode=?", billType, pk_corp, back);
				return back;
			}
			if (update(con, "update pub_billcode set lastno=lastno+1 where billtype=? and pk_corp=?", billType, pk_corp) == 0) {
				update(con, "insert into pub_billcode(billtype, pk_corp, lastno) values(?,?,0)", billType, pk_corp);
				update(con, "update pub_billcode set lastno=lastno+1 where billtype=? and pk_corp=?", billType, pk_corp);
			}
			try (ResultSet rs = query(con, "select lastno from pub_billcode where billtype=? and pk_corp=?", billType, pk_corp)) {
				rs.next();
				return billType + String.format("%06d", rs.getInt(1));
			}
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public void returnBillCodeOnDelete(String pk_corp, String billType, String billCode, Object billVo)
			throws BusinessException {
		if (billCode == null || billCode.length() == 0)
			return;
		try {
			update(PersistenceManager.currentConnection(),
					"insert into pub_billcode_back(billtype, pk_corp, billcode) values(?,?,?)", billType, pk_corp, billCode);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, String... params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++)
			ps.setString(i + 1, params[i]);
		return ps;
	}

	/** The result set closes its statement when it is closed. */
	private static ResultSet query(Connection con, String sql, String... params) throws SQLException {
		PreparedStatement ps = prepare(con, sql, params);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	private static int update(Connection con, String sql, String... params) throws SQLException {
		try (PreparedStatement ps = prepare(con, sql, params)) {
			return ps.executeUpdate();
		}
	}
}
