package nc.itf.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

/** Credit control service for other modules: apply for, release and record credit of a business bill. */
public interface ICcRationManage {
	ICcReturn applyCcRation(ICcControl ccvo) throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessException, CCBusinessRuntimeException;

	ICcReturn releaseCcRation(ICcControl ccvo) throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessException, CCBusinessRuntimeException;

	ICcReturn unReleaseCcRation(ICcControl ccvo) throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessException, CCBusinessRuntimeException;

	void saveCcApplyData(ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException;

	void saveCcReleaseData(ICcControl ccvo) throws CCBusinessException, CCBusinessRuntimeException;

	boolean checkData(ICcControl ccvo) throws CcHintException;

	/** Writes a new bill code on the ledger rows of a bill; returns the rows changed. */
	int syncBillCode(String pk_bill, String newBillCode) throws CCBusinessException;
}
