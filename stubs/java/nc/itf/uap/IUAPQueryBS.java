// Stand-in for the platform: generic parameterised query service.
package nc.itf.uap;

import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.pub.BusinessException;

public interface IUAPQueryBS {

	Object executeQuery(String sql, SQLParameter p, ResultSetProcessor processor) throws BusinessException;
}
