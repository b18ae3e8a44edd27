/*
 * Records bank usage directly without a limit check. dealBusiness always returns zero. dealResult
 * runs the ref apply, writes back the bank amount when CONTROL is true, saves, and then sets the
 * return VO. checkRelease repeats the CONTROL-gated bank write-back.
 */
package nc.bs.cc.control;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.control.DefaultReturnVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/**
 * 银行单独控制，直接进行反写
 */
public class CdmOutCcRecord extends AbstractCredit {

	public CdmOutCcRecord(RationControlVO controlvo) {
		super(controlvo);
	}
	public CdmOutCcRecord() {
		super();
	}
	@Override
	protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {
		return new UFDouble(0);
	}

	
	@Override
	protected void dealResult(UFDouble result, RationControlVO controlvo,
			ICcControl ccvo) throws CcControlException,
			CcCustomizeException, CcHintException, CCBusinessRuntimeException,
			CCBusinessException {
		
		//增加处理分配额度，处理银行资金调度的关联情况
		getCompRef(ccvo).dealRefApply(ccvo);
		
		//控制单据放款反写
		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		// Write-back needs the CONTROL field to parse as true. A missing field skips it.
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()){
			getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
		}

		getCompSave().saveControlApply(new ICcControl[]{ccvo});

		// A return VO already on controlvo is passed through. Otherwise a default code-1 localized
		// message is set, so every call leaves a return VO.
		if(controlvo.getReturnVo()!=null){
			this.setReturnVo(controlvo.getReturnVo());
		}else{
			setReturnVo(new DefaultReturnVO(1, NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000012")));
		}
	}

	@Override
	protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
	}

	@Override
	protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		//需要反写的类，不仅需要写入反写信息，而且需要标志接口反写标识
		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()){
			getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
		}
	}

	@Override
	protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	@Override
	protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}


}
