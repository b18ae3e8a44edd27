// Stand-in for the platform: reads function rights from sm_userright(cuserid, funcode, pk_corp).
package nc.itf.uap.rbac.function;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.BusinessException;

public class FuncPowerImpl implements IFuncPower {

	public String[] queryCorpByUserAndFunc(String userPk, String funcCode) throws BusinessException {
		try (PreparedStatement ps = PersistenceManager.currentConnection().prepareStatement(
				"select distinct pk_corp from sm_userright where cuserid=? and funcode=? order by pk_corp")) {
			ps.setString(1, userPk);
			ps.setString(2, funcCode);
			List<String> corps = new ArrayList<String>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next())
					corps.add(rs.getString(1));
			}
			return corps.toArray(new String[corps.size()]);
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
