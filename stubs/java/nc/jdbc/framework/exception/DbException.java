// Stand-in for the platform: checked database error of the JDBC framework (keeps the SQL state).
package nc.jdbc.framework.exception;

import java.sql.SQLException;

public class DbException extends SQLException {

	public DbException(SQLException cause) {
		super(cause.getMessage(), cause.getSQLState(), cause.getErrorCode(), cause);
	}
}
