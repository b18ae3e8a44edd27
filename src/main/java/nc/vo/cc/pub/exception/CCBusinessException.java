/*
 * Checked exception for credit-control business failures. Callers must catch or declare it, and
 * each constructor passes its message and cause unchanged to BusinessException.
 */
package nc.vo.cc.pub.exception;

import nc.vo.pub.BusinessException;

/** Checked business exception of the credit-control module. */
public class CCBusinessException extends BusinessException {
	private static final long serialVersionUID = 1L;

	public CCBusinessException() {
		super();
	}

	public CCBusinessException(String msg) {
		super(msg);
	}

	public CCBusinessException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public CCBusinessException(Throwable cause) {
		super(cause);
	}
}
