/*
 * Unchecked counterpart for credit-control failures. Because it extends RuntimeException it can
 * leave a method without a throws clause, and each constructor passes its message and cause
 * unchanged to the superclass.
 */
package nc.vo.cc.pub.exception;

/** Unchecked business exception of the credit-control module. */
public class CCBusinessRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CCBusinessRuntimeException() {
		super();
	}

	public CCBusinessRuntimeException(String msg) {
		super(msg);
	}

	public CCBusinessRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public CCBusinessRuntimeException(Throwable cause) {
		super(cause);
	}
}
