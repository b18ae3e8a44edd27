// Stand-in for the platform: the bill framework's DAO. Writes value objects through BaseDAO, marks
// rows deleted (dr=1) and runs raw SQL on the thread's connection.
package nc.bs.trade.business;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Vector;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.bs.pub.SuperDMO;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.RowReader;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.trade.field.IBillField;

public class HYSuperDMO extends SuperDMO {

	public String insert(SuperVO vo) throws DAOException {
		return new BaseDAO().insertVO(vo);
	}

	public String[] insertArray(SuperVO[] vos) throws DAOException {
		return new BaseDAO().insertVOArray(vos);
	}

	public void update(SuperVO vo) throws DAOException {
		new BaseDAO().updateVO(vo);
	}

	public void updateArray(SuperVO[] vos) throws DAOException {
		for (int i = 0; vos != null && i < vos.length; i++)
			update(vos[i]);
	}

	/** Logical delete of every row whose keyField equals keyValue: dr=1 and a fresh ts. */
	public void updateDr(IBillField billField, String tableName, String keyField, String keyValue)
			throws BusinessException {
		SQLParameter p = new SQLParameter();
		p.addParam(BaseDAO.newTs().toString());
		p.addParam(keyValue);
		new BaseDAO().executeUpdate("update " + tableName + " set dr=1, ts=? where " + keyField + "=?", p);
	}

	public void deleteByWhereClause(Class voClass, String where) throws DAOException {
		new BaseDAO().deleteByClause(voClass, where);
	}

	public int executeUpdateSQL(String sql) throws SQLException {
		return new JdbcSession().executeUpdate(sql);
	}

	/** Rows as a Vector of Vectors of column values in select order (counts as Integer). */
	public Vector executeQuerySQL(String sql) throws SQLException {
		return (Vector) new JdbcSession().executeQuery(sql, rs -> {
			Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
			while (rs.next())
				rows.add(new Vector<Object>(Arrays.asList(RowReader.toArray(rs))));
			return rows;
		});
	}
}
