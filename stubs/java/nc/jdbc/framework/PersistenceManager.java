// Stand-in for the platform: holds the thread-bound H2 connection (one per thread), creates the
// database on the first connection of the JVM (platform.sql, then the module's cc.sql) and runs
// entry calls in one transaction.
package nc.jdbc.framework;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.Callable;

import nc.jdbc.framework.exception.DbException;

public abstract class PersistenceManager {

	private static final ThreadLocal<Connection> CONN = new ThreadLocal<Connection>();
	private static final ThreadLocal<int[]> DEPTH = new ThreadLocal<int[]>() {
		protected int[] initialValue() {
			return new int[1];
		}
	};
	private static boolean initialized;

	private JdbcSession session;

	public static PersistenceManager getInstance() throws DbException {
		return new JdbcPersistenceManager();
	}

	public JdbcSession getJdbcSession() throws DbException {
		if (session == null)
			session = new JdbcSession();
		return session;
	}

	/** The connection is shared by the thread, so only the session's state is dropped. */
	public void release() {
		if (session != null)
			session.closeAll();
	}

	/** The thread's connection: inside runInTransaction the transaction's, else autocommit. */
	public static Connection currentConnection() {
		try {
			return connection();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	static Connection connection() throws SQLException {
		Connection c = CONN.get();
		if (c == null || c.isClosed()) {
			c = open();
			CONN.set(c);
		}
		return c;
	}

	private static synchronized Connection open() throws SQLException {
		String url = System.getProperty("cc.db.url",
				"jdbc:h2:mem:cc;MODE=MSSQLServer;DATABASE_TO_LOWER=TRUE;NON_KEYWORDS=YEAR,VALUE;DB_CLOSE_DELAY=-1");
		Connection c = DriverManager.getConnection(url, "sa", "");
		if (!initialized) {
			initialized = true;
			runScript(c, "/platform.sql");
			runScript(c, "/cc.sql");
		}
		return c;
	}

	/** Statements end with ';' at line end; blank and '--' lines are skipped. */
	private static void runScript(Connection c, String resource) throws SQLException {
		InputStream in = PersistenceManager.class.getResourceAsStream(resource);
		if (in == null)
			return;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
				Statement st = c.createStatement()) {
			StringBuilder sql = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				String t = line.trim();
				if (t.isEmpty() || t.startsWith("--"))
					continue;
				if (t.endsWith(";")) {
					sql.append(t, 0, t.length() - 1);
					st.execute(sql.toString());
					sql.setLength(0);
				} else
					sql.append(line).append('\n');
			}
			if (sql.toString().trim().length() > 0)
				st.execute(sql.toString());
		} catch (java.io.IOException e) {
			throw new SQLException(resource + ": " + e.getMessage(), e);
		}
	}

	/** Nested calls join; the outermost commits, or rolls back and rethrows. */
	public static <T> T runInTransaction(Callable<T> work) throws Exception {
		int[] depth = DEPTH.get();
		if (depth[0] > 0)
			return work.call();
		Connection c = connection();
		c.setAutoCommit(false);
		depth[0] = 1;
		try {
			T r = work.call();
			c.commit();
			return r;
		} catch (Throwable t) {
			c.rollback();
			throw t;
		} finally {
			depth[0] = 0;
			c.setAutoCommit(true);
		}
	}
}
