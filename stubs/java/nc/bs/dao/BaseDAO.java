// Stand-in for the platform: raw SQL and value-object persistence on the thread's connection.
// A VO is stored in getTableName() by getPKFieldName(); only its attributes that are columns of
// the table are written. New keys have 20 characters; inserts set dr=0 and ts; updates a fresh ts.
package nc.bs.dao;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

public class BaseDAO {

	private static final Map<String, Set<String>> COLUMNS = new ConcurrentHashMap<String, Set<String>>();
	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000);
	private static long lastTs;

	public int executeUpdate(String sql) throws DAOException {
		return executeUpdate(sql, null);
	}

	public int executeUpdate(String sql, SQLParameter p) throws DAOException {
		try {
			return new JdbcSession().executeUpdate(sql, p);
		} catch (DbException e) {
			throw new DAOException(e.getMessage(), e);
		}
	}

	public Object executeQuery(String sql, ResultSetProcessor processor) throws DAOException {
		return executeQuery(sql, null, processor);
	}

	public Object executeQuery(String sql, SQLParameter p, ResultSetProcessor processor) throws DAOException {
		try {
			return new JdbcSession().executeQuery(sql, p, processor);
		} catch (DbException e) {
			throw new DAOException(e.getMessage(), e);
		}
	}

	public String insertVO(SuperVO vo) throws DAOException {
		String pk = vo.getPrimaryKey();
		if (pk == null || pk.trim().length() == 0) {
			pk = newPk();
			vo.setPrimaryKey(pk);
		}
		vo.setAttributeValue("dr", Integer.valueOf(0));
		vo.setAttributeValue("ts", newTs());
		Map<String, Object> row = row(vo, vo.getPKFieldName(), "dr", "ts");
		StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
		SQLParameter p = new SQLParameter();
		for (Map.Entry<String, Object> e : row.entrySet()) {
			cols.append(cols.length() == 0 ? "" : ",").append(e.getKey());
			marks.append(marks.length() == 0 ? "?" : ",?");
			p.addParam(e.getValue());
		}
		executeUpdate("insert into " + vo.getTableName() + " (" + cols + ") values (" + marks + ")", p);
		return pk;
	}

	public String[] insertVOArray(SuperVO[] vos) throws DAOException {
		String[] pks = new String[vos == null ? 0 : vos.length];
		for (int i = 0; i < pks.length; i++)
			pks[i] = insertVO(vos[i]);
		return pks;
	}

	public void updateVO(SuperVO vo) throws DAOException {
		vo.setAttributeValue("ts", newTs());
		Map<String, Object> row = row(vo, "ts");
		String pkField = vo.getPKFieldName().toLowerCase();
		row.remove(pkField);
		StringBuilder sql = new StringBuilder();
		SQLParameter p = new SQLParameter();
		for (Map.Entry<String, Object> e : row.entrySet()) {
			sql.append(sql.length() == 0 ? "" : ",").append(e.getKey()).append("=?");
			p.addParam(e.getValue());
		}
		p.addParam(vo.getPrimaryKey());
		executeUpdate("update " + vo.getTableName() + " set " + sql + " where " + pkField + "=?", p);
	}

	public SuperVO retrieveByPK(Class c, String pk) throws DAOException {
		SQLParameter p = new SQLParameter();
		p.addParam(pk);
		SuperVO[] vos = retrieveByClause(c, newVO(c).getPKFieldName() + "=?", p);
		return vos.length == 0 ? null : vos[0];
	}

	public SuperVO[] retrieveByClause(Class c, String where) throws DAOException {
		return retrieveByClause(c, where, null);
	}

	/** Rows of c's table matching where (may end with "order by"), as an array typed by c. */
	public SuperVO[] retrieveByClause(Class c, String where, SQLParameter p) throws DAOException {
		List<?> list = (List<?>) executeQuery("select * from " + newVO(c).getTableName() + clause(where), p,
				new BeanListProcessor(c));
		return list.toArray((SuperVO[]) Array.newInstance(c, list.size()));
	}

	public void deleteByClause(Class c, String where) throws DAOException {
		executeUpdate("delete from " + newVO(c).getTableName() + clause(where));
	}

	private static String clause(String where) {
		if (where == null || where.trim().length() == 0)
			return "";
		return where.trim().toLowerCase().startsWith("order by") ? " " + where : " where " + where;
	}

	private static SuperVO newVO(Class c) throws DAOException {
		try {
			return (SuperVO) c.newInstance();
		} catch (Exception e) {
			throw new DAOException("cannot create " + c.getName(), e);
		}
	}

	/** Column -> JDBC value of the VO's attributes that are columns, plus the named extra attributes. */
	private static Map<String, Object> row(SuperVO vo, String... extra) throws DAOException {
		Set<String> cols = columns(vo.getTableName());
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (String a : vo.getAttributeNames())
			if (cols.contains(a.toLowerCase()))
				row.put(a.toLowerCase(), toJdbc(vo.getAttributeValue(a)));
		for (String a : extra)
			if (a != null && cols.contains(a.toLowerCase()) && !row.containsKey(a.toLowerCase()))
				row.put(a.toLowerCase(), toJdbc(vo.getAttributeValue(a)));
		return row;
	}

	/** Lower-case column names of a table, read once from the JDBC metadata. */
	public static Set<String> columns(String table) throws DAOException {
		Set<String> cols = COLUMNS.get(table.toLowerCase());
		if (cols != null)
			return cols;
		cols = new HashSet<String>();
		try {
			DatabaseMetaData md = PersistenceManager.currentConnection().getMetaData();
			String esc = md.getSearchStringEscape();
			for (String name : new String[] { table.toLowerCase(), table.toUpperCase() }) {
				try (ResultSet rs = md.getColumns(null, null, name.replace("_", esc + "_"), null)) {
					while (rs.next())
						cols.add(rs.getString("COLUMN_NAME").toLowerCase());
				}
				if (!cols.isEmpty())
					break;
			}
		} catch (SQLException e) {
			throw new DAOException(e.getMessage(), e);
		}
		if (cols.isEmpty())
			throw new DAOException("table not found: " + table);
		COLUMNS.put(table.toLowerCase(), cols);
		return cols;
	}

	/** A new 20-character primary key, increasing within the JVM. */
	public static String newPk() {
		return String.format("CC%018d", SEQ.incrementAndGet());
	}

	/** The current time as ts; each call gives a later value than the previous one. */
	public static synchronized UFDateTime newTs() {
		long now = System.currentTimeMillis() / 1000 * 1000;
		lastTs = now > lastTs ? now : lastTs + 1000;
		return new UFDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastTs)));
	}

	public static Object toJdbc(Object v) {
		if (v instanceof UFDouble)
			return new BigDecimal(v.toString());
		if (v instanceof UFBoolean || v instanceof UFDate || v instanceof UFDateTime)
			return v.toString();
		return v;
	}
}
