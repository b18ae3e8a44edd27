/*
 * Leaves bank credit untouched. Every hook is empty, so no query, save, ref apply or write-back
 * happens for this control type.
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

public class CdmOutCcCustomer extends AbstractCredit {

	private static final long serialVersionUID = 1L;

	public CdmOutCcCustomer(RationControlVO controlvo) {
		super(controlvo);
	}
	
	public CdmOutCcCustomer() {
		super();
	}

	@Override
	protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	@Override
	protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {

		// Returns null. This class's dealResult never reads its result argument, so nothing here
		// dereferences it.
		return null;
	}

	@Override
	protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
	}

	@Override
	protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
	}

	@Override
	protected void dealResult(UFDouble result, RationControlVO controlvo,
			ICcControl ccvo) throws CcControlException,
			CcCustomizeException, CcHintException, CCBusinessRuntimeException,
			CCBusinessException {
		
	}

	@Override
	protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

}
