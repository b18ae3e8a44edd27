// Stand-in for the platform: every row as a Map (lower-case column labels), in an ArrayList.
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

public class MapListProcessor implements ResultSetProcessor {

	public Object handleResultSet(ResultSet rs) throws SQLException {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		while (rs.next())
			list.add(RowReader.toMap(rs));
		return list;
	}
}
