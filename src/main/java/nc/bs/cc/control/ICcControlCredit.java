/*
 * Contract for a credit-control handler that processes the apply, release and unrelease of a
 * control record and exposes a return object and a boolean control flag. The three processing
 * calls may throw control, customize, hint or runtime business exceptions.
 */
package nc.bs.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public interface ICcControlCredit {
	void dealApply(ICcControl voCC)throws CcControlException,CcCustomizeException,CcHintException,CCBusinessRuntimeException;
	
	void dealRelease(ICcControl voCC)throws CcControlException,CcCustomizeException,CcHintException,CCBusinessRuntimeException;
	
	void dealUnRelease(ICcControl voCC)throws CcControlException,CcCustomizeException,CcHintException,CCBusinessRuntimeException;
	
	ICcReturn getReturnVo();
	
	boolean isBControl();
	
}
