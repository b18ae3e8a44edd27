// Stand-in for the platform: IUAPQueryBS on the thread's connection (through BaseDAO).
package nc.bs.uap.querybs;

import nc.bs.dao.BaseDAO;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

public class UAPQueryBSImpl implements IUAPQueryBS {

	public Object executeQuery(String sql, SQLParameter p, ResultSetProcessor processor) throws BusinessException {
		return new BaseDAO().executeQuery(sql, p, processor);
	}
}
