// Stand-in for the platform: a service could not be found or created (unchecked).
package nc.bs.framework.exception;

public class ComponentException extends RuntimeException {

	public ComponentException(String message) {
		super(message);
	}

	public ComponentException(String message, Throwable cause) {
		super(message, cause);
	}
}
