// Stand-in for the platform: common supertype of the result-set processors.
package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetProcessor {
	Object handleResultSet(ResultSet rs) throws SQLException;
}
