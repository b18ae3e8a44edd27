// Stand-in for the platform: reads result-set rows for the processors and DAOs. Integral columns
// (count, sum of int) come back as Integer; maps are keyed by the lower-case column label; beans are
// filled through setAttributeValue (value objects) or their setters (plain beans).
package nc.jdbc.framework.processor;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

public final class RowReader {

	private RowReader() {
	}

	public static Object value(ResultSet rs, int i) throws SQLException {
		Object v = rs.getObject(i);
		int t = rs.getMetaData().getColumnType(i);
		if (v instanceof Number && (t == Types.BIGINT || t == Types.INTEGER || t == Types.SMALLINT || t == Types.TINYINT))
			return Integer.valueOf(((Number) v).intValue());
		return v;
	}

	public static Object[] toArray(ResultSet rs) throws SQLException {
		Object[] row = new Object[rs.getMetaData().getColumnCount()];
		for (int i = 0; i < row.length; i++)
			row[i] = value(rs, i + 1);
		return row;
	}

	public static Map<String, Object> toMap(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 1; i <= md.getColumnCount(); i++)
			row.put(md.getColumnLabel(i).toLowerCase(), value(rs, i));
		return row;
	}

	public static Object toBean(ResultSet rs, Class<?> beanClass) throws SQLException {
		Object bean;
		try {
			bean = beanClass.newInstance();
		} catch (Exception e) {
			throw new SQLException("cannot create " + beanClass.getName(), e);
		}
		for (Map.Entry<String, Object> e : toMap(rs).entrySet()) {
			if (bean instanceof CircularlyAccessibleValueObject)
				((CircularlyAccessibleValueObject) bean).setAttributeValue(e.getKey(), e.getValue());
			else
				setProperty(bean, e.getKey(), e.getValue());
		}
		return bean;
	}

	/** Plain beans: the setter named like the column (any case); unknown columns are ignored. */
	private static void setProperty(Object bean, String name, Object v) throws SQLException {
		for (Method m : bean.getClass().getMethods()) {
			if (m.getParameterTypes().length != 1 || !m.getName().equalsIgnoreCase("set" + name))
				continue;
			Class<?> t = m.getParameterTypes()[0];
			try {
				v = SuperVO.convert(v, t);
				if (v != null || !t.isPrimitive())
					m.invoke(bean, v);
			} catch (Exception e) {
				throw new SQLException("cannot set " + name + " of " + bean.getClass().getName(), e);
			}
			return;
		}
	}
}
