/*
 * Looks up credit ration control data for a debit unit in one of three ways: it maps a customer
 * base document to its settlement unit and settlement centre, it finds the bank contract that
 * matches a control request, or it loads internal ration rows together with their approved
 * adjustment. queryRationControlVO relies on querySettleCent, which calls querySettleByBasDoc,
 * which in turn uses queryMap. queryBankRationControlVO checks the debit unit and currency before
 * it asks BankContractDMO for contracts. Each query opens its own JDBC session and closes or
 * releases it in a finally block, and database errors are rethrown as CCBusinessRuntimeException.
 * The action and action type pairs "add"/"use" and "del"/"rel" decide whether a missing or closed
 * ration raises an error or produces a default result.
 */
package nc.bs.cc.rationcontrol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.bs.cc.bankcontract.BankContractDMO;
import nc.bs.ml.NCLangResOnserver;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.processor.MapProcessor;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.control.DefaultReturnVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

/**
 * Stateless query helper; every method creates its own session, so instances hold no data between
 * calls.
 */
public class RationControlQueryBO {
	/**
	 * Runs a query that should return one row and gives back its columns as a map, or null when
	 * MapProcessor yields none. The session is closed even when the query throws, and the
	 * DbException's SQL state is put in front of its message.
	 */
	private Map queryMap(String sql, SQLParameter param) throws CCBusinessRuntimeException {
		JdbcSession session = null;
		try {
			session = new JdbcSession();
			return (Map) session.executeQuery(sql, param, new MapProcessor());
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState() + e.getMessage());
		} finally {
			if (session != null)
				session.closeAll();
		}
	}

	/**
	 * Joins the settlement unit to the customer base document through their shared pk_corp1 value.
	 * It returns null when no row matches or the key column is empty. String.valueOf binds a null
	 * key as the text "null".
	 */
	public String querySettleByBasDoc(String pk_basdoc)throws CCBusinessException, CCBusinessRuntimeException{
		String sql= "select bd_settleunit.pk_settleunit from bd_settleunit left join bd_cubasdoc on bd_settleunit.pk_corp1 = bd_cubasdoc.pk_corp1 where bd_cubasdoc.pk_cubasdoc=?";
		SQLParameter param = new SQLParameter();
		param.addParam(String.valueOf(pk_basdoc));
		
			Map map =queryMap(sql, param);
			if (map==null||map.get("pk_settleunit")==null)
				return null;
			else
				return map.get("pk_settleunit").toString();	
	}
	
	/**
	 * Works in two steps: it resolves the settlement unit, then reads that unit's corp and
	 * settlement centre. It returns null if either step finds nothing, so callers must treat null
	 * as "no settlement unit".
	 */
	public RationControlVO querySettleCent(String pk_basdoc)throws CCBusinessException, CCBusinessRuntimeException{
		RationControlVO retvo=null;
		String pk_settleunit = querySettleByBasDoc(pk_basdoc);
		if (pk_settleunit==null){
			return null;
		}
		
   		String sql="select pk_settleunit,pk_corp1,pk_settlecent from bd_settleunit " +
		"where pk_settleunit=?";
   		SQLParameter param = new SQLParameter();
   		param.addParam(pk_settleunit);
   		
   		JdbcSession session = null;
   		try {
			session = new JdbcSession();
			Map map=(Map)session.executeQuery(sql.toString(), param, new MapProcessor());
			if (map==null||map.get("pk_settleunit")==null)
				return null;
			else{
				retvo=new RationControlVO();
				retvo.setPk_basdoc(pk_basdoc);
				// Each column is checked for null on its own, so a missing settlement centre or
				// corp leaves only that field unset.
				retvo.setPk_settleunit(map.get("pk_settleunit")==null?null:map.get("pk_settleunit").toString());
				retvo.setPk_settlecent(map.get("pk_settlecent")==null?null:map.get("pk_settlecent").toString());
				retvo.setPk_corp(map.get("pk_corp1")==null?null:map.get("pk_corp1").toString());
			}
		} 
		catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState()+e.getMessage());
		}	
		catch (Exception ge){
			throw new CCBusinessRuntimeException(ge.getMessage());
		}
		finally{
			if (session != null)
				session.closeAll();
		}
		return retvo;	
	}
	
	
	/**
	 * Validates a bank-controlled request and returns the first matching bank contract as the
	 * control VO. Without a loan bank it fails at once (see the else branch).
	 */
	public RationControlVO queryBankRationControlVO(ICcControl ccvo)throws CCBusinessException, CCBusinessRuntimeException{
		RationControlVO retvo=null;
		if (ccvo.getLoanBank()!=null&&ccvo.getLoanBank().trim().length()>0){
			
			// Debit unit flag 0 with the corporate subtype needs a customer base document whose
			// custprop is not 0. Flag 1 needs an existing settlement unit. Other flags skip both
			// checks.
			if (ccvo.getDebitUnitFlag()==0&&BankContractEnumVO.CCTYPECORP.equals(ccvo.getCcSubType())){
				String sqlCusBasCheck = "select count(pk_cubasdoc) as num from bd_cubasdoc  where pk_cubasdoc=? and custprop<>0";
				SQLParameter param = new SQLParameter();
				param.addParam(String.valueOf(ccvo.getDebitUnit()));
				Map map =queryMap(sqlCusBasCheck, param);
				// The count query always returns one row, so map is null only when the query gives
				// no result at all. A count of 0 raises a hint exception.
				if (map==null||new Integer (map.get("num").toString()).intValue()==0)
					throw new CcHintException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000035") );
			}
			
			if (ccvo.getDebitUnitFlag()==1){
				String sqlSettleCheck = "select count(pk_settleunit) as num from bd_settleunit  where pk_settleunit=?";
				SQLParameter param = new SQLParameter();
				param.addParam(String.valueOf(ccvo.getDebitUnit()));
				Map map =queryMap(sqlSettleCheck, param);
				if (map==null||new Integer (map.get("num").toString()).intValue()==0)
					throw new CcHintException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000036") );
			}
			
			if (ccvo.getPk_curr()==null)
				throw new CcHintException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000037") );
			
			try{
				BankContractDMO dmoBankContract = new BankContractDMO();
				// getBusDate must not be null here, because toString is called on it. The single
				// bank detail is passed as a one-element array.
				BankContractVO[] vosBank = dmoBankContract.getBankContract(ccvo.getPk_curr(),ccvo.getBusDate().toString(),
						ccvo.getCcSubType(),ccvo.getLoanBank(),new String[]{ccvo.getBankDetail()},ccvo.getBusDetailType(),ccvo.getDebitUnit(),ccvo.getDebitUnitFlag());
				
				if (vosBank!=null&&vosBank.length>0){
					// Only the first contract drives the control value, but the FINISH check below
					// scans every contract that was returned.
					BankContractVO bankCon = vosBank[0];
					retvo=new RationControlVO();
					retvo.setBankControlVO(bankCon);	
					retvo.setControl(bankCon.getControl());
					// For a separate contract, the general amount is replaced by the loan amount,
					// so later checks compare against the loan figure.
					if (bankCon.getIsseparate()!=null&&bankCon.getIsseparate().booleanValue()){
						retvo.getBankControlVO().setMoneyy(retvo.getBankControlVO().getLoanmoneyy());
					}
					
					// Only releasing ("del"/"rel") and using ("add"/"use") are blocked by finished
					// or ended contracts. Other actions pass through.
					if((ccvo.getAction().equals("del")&&ccvo.getActionType().equals("rel"))||
							(ccvo.getAction().equals("add")&&ccvo.getActionType().equals("use"))){
						
						for (BankContractVO con:vosBank){
							if (con.getVbillstatus().equals(IRationStatus.FINISH))
								throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000046") );
						}
						
						if (bankCon.getVbillstatus().intValue()==IRationStatus.END)
							throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000043") +"["+bankCon.getBankcontractid()+"]"+
									NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000044") );
					}
			
				}else{
					// When no contract is found, using fails. Any other action gets control value
					// 5 plus a return VO with code 1 and a message, and no bank contract is set.
					if (ccvo.getAction().equals("add")&&ccvo.getActionType().equals("use"))
						throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000038") );
					else
					{
						ICcReturn voRet = new DefaultReturnVO(1,NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000038") );
						retvo = new RationControlVO();
						retvo.setControl(new Integer(5));
						retvo.setReturnVo(voRet);
					}						
				}
			}catch (CCBusinessException ex){
				throw ex ;
			}catch (Exception ge){
				throw new CCBusinessRuntimeException(ge.getMessage());
			}
		}else{
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000034") );
		}
		return retvo;
	}
	
	/**
	 * Returns one internal ration row for the debit unit's settlement unit, currency and start
	 * year, or a zero-valued default when none exists and the action allows it.
	 */
	public RationControlVO queryRationControlVO(ICcControl ccvo)throws CCBusinessException, CCBusinessRuntimeException{
		String pk_basdoc = ccvo.getDebitUnit();
		String pk_curr = ccvo.getPk_curr();
		String yearunit = Integer.toString(ccvo.getStartDate().getYear());
		String detailType = ccvo.getBusDetailType();
		
		RationControlVO[] retvos=null;
		
  
  		  		// The ration is keyed by settlement unit, so a debit unit with no settlement unit
  		  		// cannot be controlled.
  		  		RationControlVO tmpvo = this.querySettleCent(pk_basdoc);
  		  		if (tmpvo==null)
  		  			throw new CcHintException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000040") );
  		  		
  		  		StringBuffer sql=new StringBuffer();
  		  		sql.append(" select a.pk_ration,a.pk_rationmain,isnull(c.dr,0) adjustdr,b.vbillstatus rationstatus,c.vbillstatus adjuststatus,c.pk_adjust,a.pk_settleunit,a.isseparate,b.pk_curr,b.yearunit,c.finalvalue finalvalue,a.control, ");
  		  		// The original value is the ration amount for non-separate rations and the linked
  		  		// loan amount for separate ones.
  		  		sql.append(" (case a.isseparate when 'N' then a.ccration when 'Y' then d.moneyy end) as originalvalue ");
  		  		sql.append(" from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
  		  	    sql.append(" left join (select * from cc_inneradjust where isnull(dr,0)=0 and vbillstatus=1) as c on (a.pk_ration=c.pk_ration) ");
  		  		sql.append(" left join cc_contract_loan d on(b.pk_rationmain=d.pk_parent) ");  		  		
  		  		// Keeps only undeleted rations and loans whose main status is empty, 1, EXECUTE,
  		  		// END or FINISH.
  		  		sql.append(" where isnull(b.dr,0)=0 and isnull(a.dr,0)=0 and isnull(d.dr,0)=0 and (isnull(b.vbillstatus,1)=1 or b.vbillstatus="+ String.valueOf(IRationStatus.EXECUTE)+" or ");
  		  		sql.append(" b.vbillstatus="+ String.valueOf(IRationStatus.END)+" or b.vbillstatus="+String.valueOf(IRationStatus.FINISH)+" ) ");
  		        // Only undeleted adjustments in status 1 are joined (above), so a ration whose
  		        // adjustments are all in other statuses is kept with no adjustment.
  		        sql.append(" and isnull(c.dr,0)=0"); 	
  		        
  					
  		  		
  		  		// The same year string is bound twice, so rows from the start year and any later
  		  		// year match, compared as the database compares yearunit values.
  		  		sql.append(" and  a.pk_settleunit=? and b.pk_curr=? and (b.yearunit =? or b.yearunit > ?) ");
  		  		SQLParameter param = new SQLParameter();
  		  		param.addParam(String.valueOf(tmpvo.getPk_settleunit()));
  		  		param.addParam(String.valueOf(pk_curr));
  		  		param.addParam(yearunit);
  		  		param.addParam(yearunit);
  		  		
  		  		// With a detail type, a separate ration must have a loan of that type, while
  		  		// non-separate rations are not filtered.
  		  		if (detailType!=null&&detailType.length()>0)
  		  		{
  		  			sql.append(" and (a.isseparate='N' or ( a.isseparate='Y' and d.loantype=?)) ");
  		  			param.addParam(detailType);
  		  		}
  		  		// Sorting puts the earliest year first and the highest adjustment version first
  		  		// within that year. For example, rows (Y, ver 3), (Y, ver 1), (Y+1) make (Y, ver
  		  		// 3) the row that is used.
  		  		sql.append(" order by b.yearunit ,c.ver desc");
  		  		        
  		  		PersistenceManager sessionmanager = null;
  		  		JdbcSession session =null ;
  		  		try {
  		  				sessionmanager = PersistenceManager.getInstance();
  		  				session = sessionmanager.getJdbcSession();

  		  				List list = (ArrayList)session.executeQuery(sql.toString() , param, new BeanListProcessor(RationControlVO.class));
  		  			
  		  				// No rows means a release or use request fails. Other actions get a
  		  				// default row with original and final value 0, control 1 and not separate.
  		  				if (list.size()<=0){
  		  					if (ccvo.getAction().equals("del")&&ccvo.getActionType().equals("rel"))
  		  						throw new CCBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000023") );
  		  					else if (ccvo.getAction().equals("add")&&ccvo.getActionType().equals("use"))
  		  						throw new CCBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("3624", "UPP3624-000023") );
  		  					
  		  					retvos = new RationControlVO[1];
  		  					retvos[0] = new RationControlVO();
  		  					retvos[0].setPk_settleunit( tmpvo .getPk_settleunit());
  		  					retvos[0].setPk_curr(pk_curr);
  		  					retvos[0].setYearunit(yearunit);
  		  					retvos[0].setOriginalvalue(new UFDouble(0));
  		  					retvos[0].setFinalvalue(new UFDouble(0));
  		  					retvos[0].setControl(new Integer(1));
  		  					retvos[0].setIsseparate(new UFBoolean(false));
  		  			}										
  		  			else{
  		  					retvos = new RationControlVO[list.size()];
  		  					list.toArray(retvos);
  		  												
  		  					// Only the first row's status is checked, so an ended or finished
  		  					// later year does not block use.
  		  					if(ccvo.getAction().equals("add")&&ccvo.getActionType().equals("use")){
  		  						if(new Integer(IRationStatus.END).equals(retvos[0].getRationstatus()))
  		  							throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000045") );
  		  						if(new Integer(IRationStatus.FINISH).equals(retvos[0].getRationstatus()))
  		  							throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000046") );
  		  					}
  		  					 		  					
  		  					// No valid adjustment: the final value is left unset
  		  					if(retvos[0].getPk_adjust()==null||!retvos[0].getAdjustdr().equals(new Integer(0))||!retvos[0].getAdjuststatus().equals(new Integer(1))){
  		  						retvos[0].setFinalvalue(null);
  		  					}
  		  					else if(retvos[0].getIsseparate()!=null&&retvos[0].getIsseparate().booleanValue()){
  		  						String sqltemp = "select moneyy from cc_contract_loan where pk_parent=? and loantype=?";
  		  						SQLParameter tempParam = new SQLParameter();
  		  						tempParam.addParam(String.valueOf(retvos[0].getPk_adjust()));
  		  						tempParam.addParam(String.valueOf(detailType));
  		  						Map map=(Map)session.executeQuery(sqltemp, tempParam, new MapProcessor());
  		  						if (map==null||map.get("moneyy")==null){
  		  							// If no such loan exists, the row returns early and keeps the
  		  							// final value read from the adjustment.
  		  							return retvos[0];
  		  						}
  		  						UFDouble loanmoneyy = map.get("moneyy")==null?new UFDouble(0.0):new UFDouble(map.get("moneyy").toString());
  		  						retvos[0].setFinalvalue(loanmoneyy);
  		  					}
  		  			}
  		  			} catch (CCBusinessException ex){
  		  				throw ex;
  		  			}catch (Exception ge){
  		  				throw new CCBusinessRuntimeException(ge.getMessage());
  		  			}
  		  			finally{	
  		  				// Release goes through the manager that created the session, not through
  		  				// the session itself.
  		  				if (sessionmanager != null)
  		  					sessionmanager.release();		  				
  		  			}
  
		// Both branches fill retvos, so index 0 exists whenever no exception was thrown.
		return retvos[0];
	}
}
