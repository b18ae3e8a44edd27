/*
 * A credit-control handler whose business step computes nothing and returns zero. Its result step
 * records the reference apply, writes back the bank amount and then saves the control record.
 * Release writes back only when the record's CONTROL flag is true, and the unrelease,
 * reference-release and pre-apply hooks do nothing.
 */
package nc.bs.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

public class CdmOutCcUnUsed extends AbstractCredit {

	private static final long serialVersionUID = 1L;

	public CdmOutCcUnUsed(RationControlVO voCtrRation) {
		super(voCtrRation);
	}

	/**
	 * Returns zero for every input; no amount is derived from the ration or the control record.
	 */
	protected UFDouble dealBusiness(RationControlVO voCtrl,ICcControl voCC)throws CcControlException,CcCustomizeException,CcHintException,CCBusinessRuntimeException,CCBusinessException
	{
		return new UFDouble(0.00);
	}

	protected void dealResult(UFDouble dbResult,RationControlVO voCtrl,ICcControl voCC)throws CcControlException,CcCustomizeException,CcHintException,CCBusinessRuntimeException,CCBusinessException
	{
		// These steps run in order: reference apply, bank amount write-back, then a save of this
		// one record in a one-element array. An exception in an earlier step stops the later ones.
		getCompRef(voCC).dealRefApply(voCC);
		getWriteBackRef(voCC).writebackBankAmount(voCtrl, voCC);
		getCompSave().saveControlApply(new ICcControl[]{voCC});
	}
	
	protected void checkRelease(RationControlVO voCtrl,ICcControl voCC)throws CCBusinessException 
	{
		// ParamQueryBO.checkControl stores a CONTROL text in the additional fields, and
		// initBusInterface stores a UFBoolean there.
		Object oControl = voCC.getAddtionalField().get("CONTROL");
		// A null value skips the write-back; otherwise the value's text is parsed as a UFBoolean,
		// so only a true value such as "Y" writes back.
		if((oControl!=null)&&(new UFBoolean(oControl.toString()).booleanValue()))
		{
			getWriteBackRef(voCC).writebackBankAmount(voCtrl, voCC);
		}
	}
	
	protected void checkUnRelease(RationControlVO voCtrl,ICcControl voCC)throws CCBusinessException { }
	
	protected void releaseRefApply(RationControlVO voCtrl, ICcControl voCC) throws CCBusinessException 
	{ }
	
	protected void beforeApply(RationControlVO voCtrl, ICcControl voCC)throws CCBusinessException
	{ }
}
