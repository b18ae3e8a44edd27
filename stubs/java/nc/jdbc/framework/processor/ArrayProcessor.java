// Stand-in for the platform: the first row as Object[], or null.
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ArrayProcessor implements ResultSetProcessor {

	public Object handleResultSet(ResultSet rs) throws SQLException {
		return rs.next() ? RowReader.toArray(rs) : null;
	}
}
