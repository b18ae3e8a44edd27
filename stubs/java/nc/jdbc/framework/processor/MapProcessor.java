// Stand-in for the platform: the first row as a Map (lower-case column labels), or null.
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MapProcessor implements ResultSetProcessor {

	public Object handleResultSet(ResultSet rs) throws SQLException {
		return rs.next() ? RowReader.toMap(rs) : null;
	}
}
