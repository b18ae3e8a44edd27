// Stand-in for the platform: the first column of the first row, or null.
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ColumnProcessor implements ResultSetProcessor {

	public Object handleResultSet(ResultSet rs) throws SQLException {
		return rs.next() ? RowReader.value(rs, 1) : null;
	}
}
