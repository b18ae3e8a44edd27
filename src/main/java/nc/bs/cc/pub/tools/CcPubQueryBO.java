package nc.bs.cc.pub.tools;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.processor.MapListProcessor;
import nc.jdbc.framework.processor.MapProcessor;
import nc.jdbc.framework.processor.ResultSetProcessor;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.SuperVO;

/**
 * Runs finished read-only SQL. Map rows are keyed by lower-case column label and hold the JDBC
 * values (integral aggregates as Integer); VO rows are filled by column name.
 */
public class CcPubQueryBO {

	/** The first row, or null when there is none. */
	public Map queryMapData(String sql) throws CCBusinessException, CCBusinessRuntimeException {
		return (Map) query(sql, new MapProcessor());
	}

	/** All rows as maps; empty when there is none. */
	public ArrayList queryArrayListData(String sql) throws CCBusinessException, CCBusinessRuntimeException {
		return (ArrayList) query(sql, new MapListProcessor());
	}

	/** All rows as instances of voClass (an array of voClass), or null when there is none. */
	public SuperVO[] queryData(String sql, Class voClass) throws CCBusinessException, CCBusinessRuntimeException {
		List rows = (List) query(sql, new BeanListProcessor(voClass));
		return rows.isEmpty() ? null : (SuperVO[]) rows.toArray((Object[]) Array.newInstance(voClass, rows.size()));
	}

	/** The first row as voClass, or null when there is none. */
	public SuperVO querySingleData(String sql, Class voClass) throws CCBusinessException, CCBusinessRuntimeException {
		SuperVO[] vos = queryData(sql, voClass);
		return vos == null ? null : vos[0];
	}

	private Object query(String sql, ResultSetProcessor processor) throws CCBusinessException {
		try {
			return new BaseDAO().executeQuery(sql, processor);
		} catch (DAOException e) {
			throw new CCBusinessException(e.getMessage(), e);
		}
	}
}
