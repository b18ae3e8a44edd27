// Stand-in for the platform: the checked business exception of the platform.
package nc.vo.pub;

public class BusinessException extends Exception {

	public BusinessException() {
	}

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
}
