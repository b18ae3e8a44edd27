package cc.test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.compiler.PfRunner;
import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * Base of the job tests: empties every table but the bill-type registrations before each test, and runs
 * action scripts and services the way the platform does.
 */
public abstract class CcTestBase {
	protected static final String CORP = "1001";
	protected static final String USER = "USER0000000000000001";
	protected static final String DATE = "2024-06-30";

	@Before
	public void cleanDb() throws Exception {
		Connection con = PersistenceManager.currentConnection();
		List<String> tables = new ArrayList<String>();
		ResultSet rs = con.getMetaData().getTables(null, "public", "%", new String[] { "TABLE" });
		while (rs.next())
			tables.add(rs.getString("TABLE_NAME"));
		rs.close();
		Statement st = con.createStatement();
		for (String t : tables)
			if (!t.equals("bd_billtype"))
				st.executeUpdate("delete from " + t);
		st.close();
	}

	/** Runs action script N_billType_action on the bill as the workflow engine does. */
	protected Object run(String billType, String action, AggregatedValueObject bill) throws Exception {
		return PfRunner.runAction(action, param(billType, bill));
	}

	/** The workflow engine's parameters for an action on the bill by USER of CORP on DATE. */
	protected static PfParameterVO param(String billType, AggregatedValueObject bill) {
		PfParameterVO vo = new PfParameterVO();
		vo.m_billType = billType;
		vo.m_preValueVo = bill;
		vo.m_operator = USER;
		vo.m_coId = CORP;
		vo.m_currentDate = DATE;
		return vo;
	}

	@SuppressWarnings("unchecked")
	protected <T> T service(Class<T> itf) {
		return (T) NCLocator.getInstance().lookup(itf);
	}

	protected int sql(String sql, Object... params) throws Exception {
		return PfRunner.sqlUpdate(sql, params);
	}

	protected Object value(String sql, Object... params) throws Exception {
		return PfRunner.sqlValue(sql, params);
	}
}
