package nc.vo.cc.controlexception;

import nc.vo.cc.pub.exception.CCBusinessException;

/** Rejection raised by the customer-defined control. */
public class CcCustomizeException extends CCBusinessException {
	private static final long serialVersionUID = 1L;

	public CcCustomizeException(String msg) {
		super(msg);
	}
}
