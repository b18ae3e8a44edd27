// Stand-in for the platform: every row as an instance of the bean class, in an ArrayList.
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class BeanListProcessor implements ResultSetProcessor {

	private final Class<?> beanClass;

	public BeanListProcessor(Class<?> beanClass) {
		this.beanClass = beanClass;
	}

	public Object handleResultSet(ResultSet rs) throws SQLException {
		ArrayList<Object> list = new ArrayList<Object>();
		while (rs.next())
			list.add(RowReader.toBean(rs, beanClass));
		return list;
	}
}
