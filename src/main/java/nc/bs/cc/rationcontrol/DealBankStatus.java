/*
 * Moves a bank contract's cc_bankcontract.vbillstatus between 1 and IRationStatus.EXECUTE,
 * depending on whether matching valid business data exists in cc_busdata. updateAppStatus raises
 * status 1 to EXECUTE once such data is found. updateDelStatus drops EXECUTE back to 1 once none
 * remains. Both return at once when the control VO carries no bank contract. checkActBusData
 * builds the shared existence query from the request's unit, bank, currency and source, and from
 * the contract's dates, type code and optional loan types.
 */
package nc.bs.cc.rationcontrol;

import java.sql.SQLException;
import java.util.Map;

import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.pub.SuperDMO;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pub.ration.RationEnumVO;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFBoolean;

public class DealBankStatus implements IdealRationStatus {

	public void updateAppStatus(RationControlVO controlvo,ICcControl ccvo) throws CCBusinessException {

		if(controlvo.getBankControlVO() == null){
			return;
		}
    	// get busControl
    	Object control = ccvo.getAddtionalField().get("CONTROL");
    	String isvalid = control == null ? null : control.toString();
    	boolean isvalidate = isvalid == null ? true : new UFBoolean(isvalid).booleanValue();
    	//if "The Validate of Control" set to "No",the end herin will not work.
    	if(!isvalidate){
    		return;
    	}
    	if(checkActBusData(controlvo,ccvo)){
    		HYSuperDMO dmo = new HYSuperDMO();
    		try {
				// The vbillstatus=1 guard means only contracts still at status 1 are raised, so
				// calling this twice, or on a contract in another state, changes nothing.
				dmo.executeUpdateSQL("update cc_bankcontract set vbillstatus="+IRationStatus.EXECUTE+" " +
						" where pk_bankcontract='"+quote(controlvo.getBankControlVO().getPrimaryKey())+"' and isnull(dr,0)=0 " +
								"and vbillstatus="+1+"");
			} catch (SQLException e) {
				 throw new CCBusinessException(e.getMessage(),e);

			}
    	}
	}

	/**
	 * Unlike updateAppStatus, this path does not consult the CONTROL flag, so a removal always
	 * re-checks whether business data remains.
	 */
	public void updateDelStatus(RationControlVO controlvo,ICcControl ccvo)throws CCBusinessRuntimeException,CCBusinessException  {
		if(controlvo.getBankControlVO() == null){
			return;
		}
    	// The status is lowered only when no qualifying business row is left, and the vbillstatus
    	// guard restricts this to contracts currently at EXECUTE.
    	if(!checkActBusData(controlvo,ccvo)){
    		HYSuperDMO dmo = new HYSuperDMO();
    		try {
				dmo.executeUpdateSQL("update cc_bankcontract set vbillstatus="+1+" " +
						" where pk_bankcontract='"+quote(controlvo.getBankControlVO().getPrimaryKey())+"' and isnull(dr,0)=0 and vbillstatus="+IRationStatus.EXECUTE+"");
			} catch (SQLException e) {
				 throw new CCBusinessException(e.getMessage(),e);
			}
    	}
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; for example a'b
	 * becomes a''b. A null value becomes the text null through String.valueOf.
	 */
	private static String quote(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns true when the query finds a non-null pk_busdata. Rows must share the request's debit
	 * unit, loan bank, currency and source system, fall inside the contract's date range, have
	 * rationtype 1, be undeleted and valid, and carry the contract's type code as rationsubtype.
	 */
	private boolean checkActBusData(RationControlVO controlvo,ICcControl ccvo) throws CCBusinessRuntimeException,CCBusinessException{
		StringBuffer sql = new StringBuffer();
		sql.append("select pk_busdata from cc_busdata where ");
		sql.append(" pk_debitunit='"+quote(ccvo.getDebitUnit())+"' and ");
		sql.append(" pk_loanbank ='"+quote(ccvo.getLoanBank())+"' and ");
		sql.append(" pk_curr='"+quote(ccvo.getPk_curr()) +"' and ");
		// Begin and end dates are both inclusive bounds, compared against their string form inside
		// quotes.
		sql.append(" busdate>='"+quote(controlvo.getBankControlVO().getBegindate())+"' and");
		sql.append(" busdate<='"+quote(controlvo.getBankControlVO().getEnddate()) +"' and ");
		sql.append(" datasource='"+quote(ccvo.getBusSys())+"' and rationtype="+1 +" and ");
		sql.append(" isnull(dr,0)=0 and isvalidate='Y'  ");
		// 使用银行借款的类型区分
		sql.append(" and rationsubtype='"+quote(controlvo.getBankControlVO().getCctypecode())+"'");
		// 区分是否区分借款类型
		if(controlvo.getBankControlVO().getIsseparate() != null && controlvo.getBankControlVO().getIsseparate().booleanValue()){
			try {
				SuperDMO dmo = new SuperDMO();
				ContractLoanVO[] voLoans = (ContractLoanVO[]) dmo.queryByWhereClause(ContractLoanVO.class," pk_parent='"+quote(controlvo.getBankControlVO().getPrimaryKey())+"' order by loantype");
				String strInLoanType = PubTool.getInSQLPart(voLoans, RationEnumVO.LOANTYPE, true);
				sql.append(" and busdetailtype in ("+strInLoanType+")");
			} catch (Exception e) {
				// Any failure while reading loan types is rethrown carrying only its message.
				throw new CCBusinessException(e.getMessage());
			}
		}

		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		if(map != null && map.get("pk_busdata") != null){
			return true;
		}else{
			return false;
		}
	}
}
