// Stand-in for the platform: business exception raised by the DAO layer on a database error.
package nc.bs.dao;

import nc.vo.pub.BusinessException;

public class DAOException extends BusinessException {

	public DAOException(String message) {
		super(message);
	}

	public DAOException(String message, Throwable cause) {
		super(message, cause);
	}
}
