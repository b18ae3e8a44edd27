/*
 * Enforces a bank credit contract limit strictly. dealBusiness computes the remaining amount from
 * the contract and the first matching bank ration row. dealResult throws when that amount is
 * negative. Otherwise it runs the ref apply and bank write-back on del with the CONTROL flag, then
 * saves. checkUnRelease repeats the limit check when CONTROL is true. checkRelease and beforeApply
 * write back the bank amount.
 */
package nc.bs.cc.control;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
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

public class CdmOutCcControl extends AbstractCredit {

	private static final long serialVersionUID = 1L;

	public CdmOutCcControl(RationControlVO vo) {
		super(vo);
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
			// Unit filters apply only to the corporate credit type. Flag 0 matches pk_debitunit
			// and flag 1 matches pk_settleunit, both against the debit unit value. Any other flag
			// adds no unit filter.
			if(BankContractEnumVO.CCTYPECORP.equals(ccvo.getCcSubType())){
				sqlDebitUnit = ccvo.getDebitUnitFlag()==0?" and pk_debitunit='"+sqlText(ccvo.getDebitUnit())+"'":" ";
				sqlSettleUnit = ccvo.getDebitUnitFlag()==1?" and pk_settleunit='"+sqlText(ccvo.getDebitUnit())+"'":" ";
			}
			String strLoanType = "";
			if(voBank.getIsseparate()!=null && voBank.getIsseparate().booleanValue()){
				strLoanType =" and loantype='"+sqlText(ccvo.getBusDetailType())+"' ";
			}
 
			// The loan type filter is added only when the contract is separate. Rows must also
			// match the credit type code, the bank and the contract key.
			SuperVO[] voBankRation = getHyDmo().queryByWhereClause(BankRationQueryVO.class," isnull(dr,0)=0 "+sqlDebitUnit+sqlSettleUnit+strLoanType+
					" and cctypecode='"+sqlText(ccvo.getCcSubType())+"' and pk_bank='"+sqlText(ccvo.getLoanBank())+"' and pk_bankcontract='"+sqlText(voBank.getPrimaryKey())+"'");
			
			if(voBankRation!=null&&voBankRation.length>0){
				BankRationQueryVO voRation = (BankRationQueryVO)voBankRation[0];
				// Only the first returned row is used. Example: contract 5000 minus applied 1200,
				// initapply 300, used 2000 and initused 500 gives 1000. With no row the result
				// stays 0, which passes the non-negative checks.
				dblMoneyy = voBank.getMoneyy()
							.sub(voRation.getApplymoneyy())
							.sub(voRation.getInitapply())
							.sub(voRation.getUsedmoneyy())
							.sub(voRation.getInitused());
			}
			return dblMoneyy;
		}catch(Exception ex){
			// Any failure, including a failed cast of the control VO, becomes a runtime exception
			// that carries only the message.
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
	}

	/**
	 * String.valueOf turns null into the text null. Doubling single quotes keeps the value inside
	 * a SQL literal.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	@Override
	protected void dealResult(UFDouble result, RationControlVO controlvo,
			ICcControl ccvo) throws CcControlException,
			CcCustomizeException, CcHintException, CCBusinessRuntimeException,
			CCBusinessException {
		
		// Throwing here stops the method before the save, so an overrun apply is not recorded.
		if(result.doubleValue()<0){
			throw new CcControlException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000011"));
		}
		//删除时进行反写，需要反写的类，不仅需要写入反写信息，而且需要标志接口反写标识
		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		// The CONTROL field is read as a UFBoolean from its string form. When the key is absent,
		// write-back is skipped.
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()
				&&"del".equals(ccvo.getAction())){
			getCompRef(ccvo).dealRefApply(ccvo);
			getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
		}
		//将反写的单据信息进行保存，防止多次反写
		getCompSave().saveControlApply(new ICcControl[]{ccvo});
	}
	
	@Override
	protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()){
			getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
		}
	}

	@Override
	protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

		Object oControl = ccvo.getAddtionalField().get("CONTROL");
		//控制单据放款反写
		if(oControl!=null&&(new UFBoolean(oControl.toString())).booleanValue()){
			// dealBusiness is reused here, so the check is the same one applied on apply.
			UFDouble dblRation = dealBusiness(controlvo, ccvo);
			//如果result值小于0
			if(dblRation.doubleValue()<0){
				//接口层面，计算后值小于0
				throw new CcControlException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000011"));
			}
		}
	}

	/**
	 * Both calls here run whatever the CONTROL flag says, ref apply first.
	 */
	@Override
	protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		//反写提单
		getCompRef(ccvo).dealRefApply(ccvo);
		//在使用之前进行反写
		getWriteBackRef(ccvo).writebackBankAmount(controlvo, ccvo);
	}

	@Override
	protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

}
