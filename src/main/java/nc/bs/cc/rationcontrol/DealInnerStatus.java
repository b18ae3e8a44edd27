/*
 * Moves an inner ration's cc_rationmain.vbillstatus between 1 and IRationStatus.EXECUTE, depending
 * on whether valid CDM business data exists for the ration's year. updateAppStatus raises status 1
 * to EXECUTE when data is found and the CONTROL flag does not disable it. updateDelStatus lowers
 * EXECUTE to 1 when no data remains. Each update runs under a CCPubBusinessLock on the ration key,
 * released in a finally block. checkActBusData builds the existence query shared by both paths.
 */
package nc.bs.cc.rationcontrol;

import java.sql.SQLException;
import java.util.Map;

import nc.bs.cc.pub.tools.CCPubBusinessLock;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationmon.ControlCombine;
import nc.bs.dao.DAOException;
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
import nc.vo.pub.lang.UFDate;

public class DealInnerStatus implements IdealRationStatus {
	
	public void updateAppStatus(RationControlVO controlvo,ICcControl ccvo) throws CCBusinessException {
    	// Controls without a ration main key have nothing to update here.
    	if(controlvo.getPk_rationmain() == null){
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
    	// The status is checked in Java rather than in the SQL, so getRationstatus must be
    	// non-null. Only a ration at status 1 is raised.
    	if(controlvo.getRationstatus().equals(1) && isvalidate){
    		// check if act Data Exist
	    	if(checkActBusData(controlvo,ccvo)){
	    		// Locking the ration key around the update keeps concurrent callers from changing
	    		// the same cc_rationmain row at once. The finally block unlocks even when the
	    		// update fails.
	    		CCPubBusinessLock lock = new CCPubBusinessLock();
	    		String[] pks = {controlvo.getPk_rationmain()};
	    		HYSuperDMO dmo = new HYSuperDMO();
	    		try {
					lock.lock(pks);
					dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="+IRationStatus.EXECUTE+" " +
							" where pk_rationmain='"+quote(controlvo.getPk_rationmain())+"' ");
				} catch (SQLException e) {
					// Only the SQL state is carried into the new exception's message.
					throw new CCBusinessException("SQL update Error"+e.getSQLState());
				} finally{
					lock.unLock();
				}
	    	}
    	}     		
	}

	public void updateDelStatus(RationControlVO controlvo,ICcControl ccvo)throws CCBusinessRuntimeException,CCBusinessException {

    	if(controlvo.getPk_rationmain() == null){
    		return;
    	}
    	
    	// Only a ration already at EXECUTE can be lowered, and only when checkActBusData finds no
    	// supporting data.
    	if(controlvo.getRationstatus().equals(IRationStatus.EXECUTE)){
	    	if(!checkActBusData(controlvo,ccvo)){
	    		CCPubBusinessLock lock = new CCPubBusinessLock();
	    		String[] pks = {controlvo.getPk_rationmain()};
	    		HYSuperDMO dmo = new HYSuperDMO();
	    		try {
					lock.lock(pks);
					dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="+1+" " +
							" where pk_rationmain='"+quote(controlvo.getPk_rationmain())+"' ");
				} catch (SQLException e) {
					throw new CCBusinessException("SQL update Error"+e.getSQLState());
				} finally{
					lock.unLock();
				}
	    	}//else do nothing.
    	}    	
	}
	
	private static String quote(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Matches cc_busdata rows for the request's debit unit and currency within the ration's
	 * calendar year. Source must be CDM, rationtype 0, and each row undeleted and valid. It
	 * returns true when the result map holds a non-null pk_busdata. It is public, unlike the bank
	 * variant.
	 */
	public boolean checkActBusData(RationControlVO controlvo,ICcControl ccvo) throws CCBusinessRuntimeException,CCBusinessException{
		StringBuffer sql = new StringBuffer();
		sql.append("select pk_busdata from cc_busdata where ");
		sql.append(" pk_debitunit='"+quote(ccvo.getDebitUnit())+"' and ");
		sql.append(" pk_curr='"+quote(ccvo.getPk_curr())+"' and ");
		// For a yearunit Y the range runs from Y-01-01 to Y-12-31 inclusive, built through UFDate
		// and its string form.
		sql.append(" busdate>='"+new UFDate(controlvo.getYearunit()+"-01-01").toString()+"' and");
		sql.append(" busdate<='"+new UFDate(controlvo.getYearunit()+"-12-31").toString()+"' and ");
		sql.append(" datasource='CDM' and rationtype=0 and ");
		sql.append(" isnull(dr,0)=0 and isvalidate='Y'  ");
		// For rations that separate loan types, matching is narrowed to the loan types stored as
		// ContractLoanVO children of the ration main.
		if(controlvo.getIsseparate() != null && controlvo.getIsseparate().booleanValue()){
			SuperDMO dmo = new SuperDMO();
			try {
				ContractLoanVO[] voLoans = (ContractLoanVO[]) dmo.queryByWhereClause(ContractLoanVO.class," pk_parent='"+quote(controlvo.getPk_rationmain())+"' order by loantype");
				String strInLoanType = PubTool.getInSQLPart(voLoans, RationEnumVO.LOANTYPE, true);
				sql.append(" and busdetailtype in ("+strInLoanType+")");
			} catch (DAOException e) {
				throw new CCBusinessException(e.getMessage());
			}
		}
		// The condition text from ControlCombine.combineCdmInit is appended after all other
		// filters, so it must begin with its own connective.
		sql.append(ControlCombine.combineCdmInit().toString());
		CcPubQueryBO bo = new CcPubQueryBO();
		Map map = bo.queryMapData(sql.toString());
		if(map != null && map.get("pk_busdata") != null){
			return true;
		}else{
			return false;
		}
	}	
}
