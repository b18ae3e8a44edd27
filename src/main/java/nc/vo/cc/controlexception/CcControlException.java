package nc.vo.cc.controlexception;

import nc.vo.cc.pub.exception.CCBusinessException;

/** Hard rejection: the remaining ration would fall below zero. */
public class CcControlException extends CCBusinessException {
	private static final long serialVersionUID = 1L;

	public CcControlException(String msg) {
		super(msg);
	}
}
