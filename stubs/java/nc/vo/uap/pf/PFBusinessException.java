/* Stand-in for the platform: business error raised by workflow action scripts. */
package nc.vo.uap.pf;

import nc.vo.pub.BusinessException;

public class PFBusinessException extends BusinessException {
	public PFBusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
