// Stand-in for the platform: business exception of the bill-service layer (IUifService).
package nc.uif.pub.exception;

import nc.vo.pub.BusinessException;

public class UifException extends BusinessException {

	public UifException(String message, Throwable cause) {
		super(message, cause);
	}
}
