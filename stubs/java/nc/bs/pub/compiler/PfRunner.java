/*
 * Stand-in for the platform's workflow engine: runs an action script N_<billtype>_<action> for a bill in one
 * transaction, as the operator. Also holds the small parameterised-SQL helpers the workflow stand-ins share.
 */
package nc.bs.pub.compiler;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public final class PfRunner {
	private PfRunner() {
	}

	public static Object runAction(String actionCode, final PfParameterVO vo) throws Exception {
		final AbstractCompiler2 script = (AbstractCompiler2) Class
				.forName("nc.bs.pub.action.N_" + vo.m_billType + "_" + actionCode).getConstructor().newInstance();
		vo.m_actionName = actionCode;
		InvocationInfoProxy.getInstance().setUserCode(vo.m_operator);
		return PersistenceManager.runInTransaction(() -> script.runComClass(vo));
	}

	/** First column of the first row of a parameterised query, or null when there is no row. */
	public static Object sqlValue(String sql, Object... params) throws BusinessException {
		return new BaseDAO().executeQuery(sql, param(params), new ColumnProcessor());
	}

	/** Runs a parameterised DML statement on the thread's connection; returns the row count. */
	public static int sqlUpdate(String sql, Object... params) throws BusinessException {
		return new BaseDAO().executeUpdate(sql, param(params));
	}

	/** The values as query parameters, in order. */
	public static SQLParameter param(Object... params) {
		SQLParameter p = new SQLParameter();
		for (Object v : params)
			p.addParam(BaseDAO.toJdbc(v));
		return p;
	}
}
