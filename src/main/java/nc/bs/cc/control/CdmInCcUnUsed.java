/*
 * Handles unused bills by passing the amount straight through without any check. dealBusiness
 * always returns zero. dealResult saves the control apply and then runs the ref apply for the
 * referenced bill, in that order. Every other hook is empty.
 */
package nc.bs.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFDouble;

/**
 * 借款未使用已经合同使用情况下的反写
 * 其他未使用类单据统一
 *
 */
public class CdmInCcUnUsed extends AbstractCredit {

	private static final long serialVersionUID = 1L;

	public CdmInCcUnUsed(RationControlVO controlvo) {
		super(controlvo);
	}
	
	public CdmInCcUnUsed() {
		super();
	}

	@Override
	protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	@Override
	protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	protected UFDouble dealResult(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {
		return null;
	}

	@Override
	protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {
		// This is a constant zero. dealResult here ignores its result argument, so no amount
		// comparison takes place.
		return new UFDouble(0.0);
	}

	@Override
	protected void dealResult(UFDouble result, RationControlVO controlvo,
			ICcControl ccvo) throws CcControlException,
			CcCustomizeException, CcHintException, CCBusinessRuntimeException,
			CCBusinessException {

		// Saving comes before the ref apply, so the apply is stored even if the ref apply then
		// throws an exception.
		getCompSave().saveControlApply(new ICcControl[]{ccvo});
		//反写提单
		getCompRef(ccvo).dealRefApply(ccvo);
	}

	@Override
	protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	@Override
	protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

}
