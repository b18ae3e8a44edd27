// Stand-in for the platform: runs SQL (with optional parameters) on the thread's connection, so it
// joins the entry call's transaction. closeAll() never closes that shared connection.
package nc.jdbc.framework;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.ResultSetProcessor;

public class JdbcSession {

	private final java.sql.Connection conn;
	private final List<Object[]> batch = new ArrayList<Object[]>();

	public JdbcSession() throws DbException {
		try {
			conn = PersistenceManager.connection();
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private PreparedStatement prepare(String sql, SQLParameter p) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		if (p != null)
			for (int i = 0; i < p.getParameters().size(); i++)
				ps.setObject(i + 1, p.getParameters().get(i));
		return ps;
	}

	public Object executeQuery(String sql, ResultSetProcessor processor) throws DbException {
		return executeQuery(sql, null, processor);
	}

	public Object executeQuery(String sql, SQLParameter p, ResultSetProcessor processor) throws DbException {
		try (PreparedStatement ps = prepare(sql, p); ResultSet rs = ps.executeQuery()) {
			return processor.handleResultSet(rs);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public int executeUpdate(String sql) throws DbException {
		return executeUpdate(sql, null);
	}

	public int executeUpdate(String sql, SQLParameter p) throws DbException {
		try (PreparedStatement ps = prepare(sql, p)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void addBatch(String sql, SQLParameter p) throws DbException {
		batch.add(new Object[] { sql, p });
	}

	/** Runs the collected statements in order and returns their row counts. */
	public int[] executeBatch() throws DbException {
		int[] counts = new int[batch.size()];
		for (int i = 0; i < counts.length; i++)
			counts[i] = executeUpdate((String) batch.get(i)[0], (SQLParameter) batch.get(i)[1]);
		batch.clear();
		return counts;
	}

	public void closeAll() {
		batch.clear();
	}
}
