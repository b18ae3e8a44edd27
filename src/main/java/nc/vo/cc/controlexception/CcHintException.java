package nc.vo.cc.controlexception;

import nc.vo.cc.pub.exception.CCBusinessException;

/** Hint: the caller gets return code 1 with this message instead of an error. */
public class CcHintException extends CCBusinessException {
	private static final long serialVersionUID = 1L;

	public CcHintException(String msg) {
		super(msg);
	}
}
