/*
 * Computes the same remaining bank credit as the strict control but only warns on overrun.
 * dealResult runs the ref apply and write-back on del with CONTROL, saves, and then sets a code-1
 * return VO if the remainder is negative. checkUnRelease warns the same way, whatever the CONTROL
 * flag says. beforeApply always runs the ref apply and then the write-back.
 */
package nc.bs.cc.control;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.control.DefaultReturnVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/**
 * 单据占用银行类型之后，超额时只给出提示，不中断处理；
 * 在后台主要进行预检、预反写
 */
public class CdmOutCcUnControl extends AbstractCredit {

	private static final long serialVersionUID = 1L;

	public CdmOutCcUnControl(RationControlVO controlvo) {
		super(controlvo);
	}
	
	public CdmOutCcUnControl() {
		super();
	}
	@Override
	protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {
		UFDouble dblMoneyy = new UFDouble(0);
		try {
			BankContractVO	voBank = (BankContractVO)controlvo.getBankControlVO();
			
			//初始化授信金额
			String sqlDebitUnit = "";
			String sqlSettleUnit = "";
			// Flag 0 filters by pk_debitunit and flag 1 by pk_settleunit, only for the corporate
			// type. Other flags add no unit filter.
			if(BankContractEnumVO.CCTYPECORP.equals(ccvo.getCcSubType())){
				sqlDebitUnit = ccvo.getDebitUnitFlag()==0?" and pk_debitunit='"+sqlText(ccvo.getDebitUnit())+"'":" ";
				sqlSettleUnit = ccvo.getDebitUnitFlag()==1?" and pk_settleunit='"+sqlText(ccvo.getDebitUnit())+"'":" ";
			}
			String strLoanType = "";
			if(voBank.getIsseparate()!=null && voBank.getIsseparate().booleanValue()){
				strLoanType =" and loantype='"+sqlText(ccvo.getBusDetailType())+"' ";
			}
 
			SuperVO[] voBankRation = getHyDmo().queryByWhereClause(BankRationQueryVO.class," isnull(dr,0)=0 "+sqlDebitUnit+sqlSettleUnit+strLoanType+
					" and cctypecode='"+sqlText(ccvo.getCcSubType())+"' and pk_bank='"+sqlText(ccvo.getLoanBank())+"' and pk_bankcontract='"+sqlText(voBank.getPrimaryKey())+"'");
			
			if(voBankRation!=null&&voBankRation.length>0){
				BankRationQueryVO voRation = (BankRationQueryVO)voBankRation[0];
				// Only the first row counts. Example: 5000 - 1200 - 300 - 2000 - 500 = 1000. With
				// no matching row the result is 0.
				dblMoneyy = voBank.getMoneyy()
							.sub(voRation.getApplymoneyy())
							.sub(voRation.getInitapply())
							.sub(voRation.getUsedmoneyy())
							.sub(voRation.getInitused());
			}
			return dblMoneyy;
		}catch(Exception ex){
			// Every exception becomes a runtime exception carrying only the original message.
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
	}

	/**
	 * A null value becomes the text null, and single quotes are doubled.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	protected void dealResult(UFDouble result, RationControlVO controlvo,
			ICcControl ccvo) throws CcControlException,
			CcCustomizeException, CcHintException, CCBusinessRuntimeException,
			CCBusinessException {
		
		//删除时进行反写，需要反写的类，不仅需要写入反写信息，而且需要标志接口反写标识
		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()
				&&"del".equals(ccvo.getAction())){
			//增加处理分配额度，处理银行资金调度的关联情况
			getCompRef(ccvo).dealRefApply(ccvo);
			//把取消的行为也需要纳入反写中
			getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
		}
		// The save runs before the sign check, so overrunning applies are stored and only flagged.
		getCompSave().saveControlApply(new ICcControl[]{ccvo});
		//如果result值小于0
		if(result.doubleValue()<0){
			//接口层面，计算后值小于0
			DefaultReturnVO retvo = new DefaultReturnVO(1, NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000013"));
			setReturnVo(retvo);
		}
		

	}

	@Override
	protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		//反写提单
		getCompRef(ccvo).dealRefApply(ccvo);
		//在使用之前进行反写
		getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
	}

	@Override
	protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()){
			//银行金额预反写
			getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
		}
	}

	@Override
	protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		//如果result值小于0
		UFDouble dblRation = dealBusiness(controlvo, ccvo);
		// Unlike the strict control, a negative remainder sets a warning return VO instead of
		// throwing.
		if(dblRation.doubleValue()<0){
			//接口层面，计算后值小于0
			DefaultReturnVO retvo = new DefaultReturnVO(1, NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000013"));
			setReturnVo(retvo);
		}
	}

	@Override
	protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo) throws CCBusinessException {

	}

}
