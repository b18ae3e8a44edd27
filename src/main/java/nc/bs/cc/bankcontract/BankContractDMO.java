/*
 * Data access for bank credit contracts: it checks and changes a contract's status, and it totals
 * the credit business recorded in cc_busdata for a contract. Queries are built by string
 * concatenation, with most values passed through sqlStr. They run through the executeQuerySQL,
 * executeUpdateSQL and queryByPrimaryKey methods inherited from HYSuperDMO, or through a
 * JdbcSession. The opening-balance path and the used-amount path each pair a sum query with an
 * update that stamps pk_loanbank. Each path shares one where-clause builder, so the update touches
 * exactly the rows its sum counts.
 */
package nc.bs.cc.bankcontract;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.pub.SystemException;
import nc.bs.trade.business.HYSuperDMO;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.pub.lang.UFDouble;

/**
 * Holds no fields of its own, so the methods depend only on their arguments and the database.
 */
public class BankContractDMO extends HYSuperDMO{

	public BankContractDMO() throws javax.naming.NamingException, SystemException
	{}

	public BankContractDMO(String dbName) throws javax.naming.NamingException, SystemException
	{}
	
	/**
	 * Changes nothing in the database. It returns vobank unchanged when no conflicting contract
	 * exists, and otherwise throws CCBusinessException with the localized message 000004. It runs
	 * the same check as unFreezeBill, but here a non-business failure keeps its message in the
	 * runtime exception.
	 */
	public BankContractVO cancelFinishBill(BankContractVO vobank) throws CCBusinessRuntimeException, CCBusinessException {
		StringBuffer sbfSql=new StringBuffer();
		String strDebitUnit="";
		// The debit-unit match applies only to the corporate credit type; other types compare
		// contracts across all units.
		if(BankContractEnumVO.CCTYPECORP.equals(vobank.getCctypecode())){
			strDebitUnit=" and pk_debitunit='"+sqlStr(vobank.getPk_debitunit())+"'";
		}
		sbfSql.append("select pk_bankcontract from cc_bankcontract where isnull(dr,0)=0 "+strDebitUnit);
		// Looks for contracts of the same currency, bank and credit type whose begin date is
		// strictly after this contract's end date. The quote left open after the end date is
		// closed by the next append.
		sbfSql.append(" and pk_currtype='"+sqlStr(vobank.getPk_currtype())+"' and pk_bank='"+sqlStr(vobank.getPk_bank())+"' and begindate>'"+sqlStr(vobank.getEnddate()));
		// The pair of comparisons keeps every row whose vbillstatus is not 8; a row with a null
		// status matches neither comparison.
		sbfSql.append("' and cctypecode='"+sqlStr(vobank.getCctypecode())+"' and (vbillstatus>"+String.valueOf(8)+" or vbillstatus<"+String.valueOf(8)+")");
		if(vobank.getIsseparate()!=null&&vobank.getIsseparate().booleanValue()){			//若需要分渠道授信，授信时段相似判断授信渠道一致
			// The condition keeps a separated contract only if it shares at least one loan type
			// with this contract's cc_contract_loan lines. Unseparated contracts always count.
			sbfSql.append(" and ((isseparate='Y' and exists (select loantype from cc_contract_loan where pk_parent=cc_bankcontract.pk_bankcontract and loantype in (select loantype from cc_contract_loan where pk_parent='"+sqlStr(vobank.getPrimaryKey())+"'))) or isseparate='N') ");
		}
		try{
			Vector vecResult=executeQuerySQL(sbfSql.toString() );
			if(vecResult!=null&&vecResult.size()>0){
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000004"));
			}
			return vobank;
		}catch(CCBusinessException ex){
			Logger.error(ex.getMessage(), ex);
			throw ex;
		}catch(Exception ex){
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}
	}
	
	/**
	 * Stamps this contract's bank onto every cc_busdata row that getBankInitData would sum for the
	 * same arguments. A SQLException becomes a CCBusinessException; errors from building the where
	 * clause propagate unchanged.
	 */
	public void fillLoanBank4InitData(BankContractVO vobank,String strLoanType,String bussubtypeSql) throws CCBusinessException{
		
		String whereSql =buildBankInitDataWhere(vobank,strLoanType,bussubtypeSql);
		StringBuffer sql = new StringBuffer();
		
		sql.append("update cc_busdata set pk_loanbank = '"+sqlStr(vobank.getPk_bank())+"' "+whereSql);
	
		try {
			executeUpdateSQL(sql.toString());
		} catch (SQLException e) {
			throw new CCBusinessException(e.getMessage());
		}
			
	}
	
	/**
	 * A sum without GROUP BY always yields one row, so get(0).get(0) is the total. When no rows
	 * match, that total is SQL NULL and the method returns zero. Any failure inside the try is
	 * logged and rethrown as a CCBusinessRuntimeException with no message.
	 */
	public UFDouble getBankInitData(BankContractVO vobank,String strLoanType,String bussubtypeSql) throws CCBusinessRuntimeException,CCBusinessException{
		String whereSql =buildBankInitDataWhere(vobank,strLoanType,bussubtypeSql);
		StringBuffer sql=new StringBuffer();
		sql.append("select sum(ration) as initApply from cc_busdata");
		sql.append(whereSql);
		UFDouble ret=null;
		try{
			Vector vecResult=executeQuerySQL(sql.toString() );
			Object objValue=((Vector)vecResult.get(0)).get(0);
			ret= (objValue==null ? new UFDouble(0) : new UFDouble(objValue.toString()));
	
			return ret;
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		}
	}
	
	
	
	/**
	 * String.valueOf turns null into the text "null" rather than failing. Each single quote is
	 * doubled so the value stays inside its SQL literal, e.g. O'Neil becomes O''Neil.
	 */
	private static String sqlStr(Object value) {
		return String.valueOf(value).replaceAll("'", "''");
	}
	
	/**
	 * Returns a clause that starts with " where " and selects the opening-balance rows.
	 * getCctypecode() must not be null, because it is trimmed before the comparison.
	 */
	private String buildBankInitDataWhere(BankContractVO vobank,String strLoanType,String bussubtypeSql) throws CCBusinessException{
		StringBuffer sql=new StringBuffer();
		sql.append(" where isnull(dr,0)=0 ");
		if(BankContractEnumVO.CCTYPECORP.equals(vobank.getCctypecode().trim())){
			// If both the debit unit and the settle unit are set, a row may belong to either of
			// them. If only one is set, that one is used. If neither is set, no unit filter is
			// added.
			if ((vobank.getPk_debitunit()!=null)&&(!vobank.getPk_debitunit().trim().equals(""))&&(vobank.getPk_settleunit()!=null)&&(!vobank.getPk_settleunit().trim().equals("")))
			{
				sql.append(" and (pk_debitunit='"+sqlStr(vobank.getPk_debitunit())+"' or pk_debitunit='"+sqlStr(vobank.getPk_settleunit())+"') ");
			}
			else
			{
				if ((vobank.getPk_debitunit()!=null)&&(!vobank.getPk_debitunit().trim().equals("")))
				{
					sql.append(" and pk_debitunit='"+sqlStr(vobank.getPk_debitunit())+"' ");
				}
				else if((vobank.getPk_settleunit()!=null)&&(!vobank.getPk_settleunit().trim().equals("")))
				{
					sql.append(" and pk_debitunit='"+sqlStr(vobank.getPk_settleunit())+"' ");
				}
			}
			
			
		}
		sql.append(" and pk_bankdetail in(select pk_bank from cc_contract_bank where isnull(cc_contract_bank.dr,0)=0 and pk_parent='"+sqlStr(vobank.getPrimaryKey())+"')");
		sql.append(" and pk_curr='"+sqlStr(vobank.getPk_currtype())+"'");
		sql.append(" and ((busdate<'"+sqlStr(vobank.getBegindate().toString())+"')  ");                    //增加期初数据
		sql.append(" or ((actiontype<>'use' and isnull(dr,0)= 0 and busdate >='"+sqlStr(vobank.getBegindate())+"' and busdate<='"+sqlStr(vobank.getEnddate())+"')");  //只有合同期间内的占用授信的业务发生，但期间前的审核业务单据，期间中的可以列入
		// The in-period branch takes only non-use rows whose bill, or whose FBM reference bill,
		// was occupied by a 'use' row before the begin date. Follow-up actions on bills that
		// existed before the period therefore go into the opening balance.
		sql.append(" and (pk_bill in (select pk_bill from cc_busdata where actiontype='use' and busdate <'"+sqlStr(vobank.getBegindate())+"')");
		sql.append(" or pk_busrefbill in (select pk_busbill from cc_busdata where actiontype='use' and datasource = 'FBM' and busdate <'"+sqlStr(vobank.getBegindate())+"'))) )");
		// bussubtypeSql is inserted as given between one pair of quotes, so callers must pass the
		// list body already quoted. For example, a','b yields in ('a','b').
		sql.append(" and rationtype=1 and bussubtype in ('"+bussubtypeSql+"') "); 
		sql.append(" and rationsubtype='"+sqlStr(vobank.getCctypecode())+"'");
		sql.append("  and isvalidate='Y' ");
		// The loan-type filter is applied only when the contract is separated by channel and a
		// loan type is supplied. Otherwise all loan types are summed together.
		if(vobank.getIsseparate()!=null&&vobank.getIsseparate().booleanValue()&&strLoanType!=null){
			sql.append(" and busdetailtype='"+sqlStr(strLoanType)+"'");
		}
		return sql.toString();
	}
	
	/**
	 * Stamps this contract's bank onto the same rows that getBankUsedData sums. Error handling
	 * matches fillLoanBank4InitData.
	 */
	public void fillLoanBank4UsedData(BankContractVO vobank,String strLoanType,String bussubtypeSql) throws CCBusinessException{
		
		String whereSql = buildBankUseDataWhere(vobank,strLoanType,bussubtypeSql);
		StringBuffer sql = new StringBuffer();
		
		sql.append("update cc_busdata set pk_loanbank = '"+sqlStr(vobank.getPk_bank())+"' "+whereSql);
		try {
			executeUpdateSQL(sql.toString());
		} catch (SQLException e) {
			throw new CCBusinessException(e.getMessage());
		}
			
	}
	/**
	 * Works like getBankInitData over the in-period clause, including the one-row result and the
	 * mapping of a NULL sum to zero. Here the where clause is built inside the try, so its
	 * failures are also wrapped.
	 */
	public UFDouble getBankUsedData(BankContractVO vobank,String strLoanType,String bussubtypeSql) throws CCBusinessRuntimeException,CCBusinessException{
		StringBuffer sql=new StringBuffer();
		sql.append("select sum(ration) as initApply from cc_busdata  ");
		sql.append(buildBankUseDataWhere(vobank,strLoanType,bussubtypeSql));
		UFDouble ret=null;
		try{
			Vector vecResult=executeQuerySQL(sql.toString() );
			Object objValue=((Vector)vecResult.get(0)).get(0);
			ret= (objValue==null ? new UFDouble(0) : new UFDouble(objValue.toString()));
	
			return ret;
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		}
	}
	
	/**
	 * Unlike the opening clause, the unit filter applies to every credit type, with the same
	 * choice between both units, one unit or no unit filter.
	 */
	private String buildBankUseDataWhere(BankContractVO vobank,String strLoanType,String bussubtypeSql) throws CCBusinessRuntimeException,CCBusinessException{
		StringBuffer sql = new StringBuffer();
		sql.append(" where isnull(dr,0)=0 ");
		if (vobank.getPk_debitunit()!=null&&(!vobank.getPk_debitunit().trim().equals(""))&&vobank.getPk_settleunit()!=null&&(!vobank.getPk_settleunit().trim().equals("")))
		{
			sql.append(" and (pk_debitunit='"+sqlStr(vobank.getPk_debitunit())+"' or pk_debitunit='"+sqlStr(vobank.getPk_settleunit())+"') ");
		}
		else
		{
			if ((vobank.getPk_debitunit()!=null)&&(!vobank.getPk_debitunit().trim().equals("")))
			{
				sql.append(" and pk_debitunit='"+sqlStr(vobank.getPk_debitunit())+"' ");
			}
			else if((vobank.getPk_settleunit()!=null)&&(!vobank.getPk_settleunit().trim().equals("")))
			{
				sql.append(" and pk_debitunit='"+sqlStr(vobank.getPk_settleunit())+"' ");
			}
		}		
		
		sql.append(" and pk_bankdetail in(select pk_bank from cc_contract_bank where isnull(cc_contract_bank.dr,0)=0 and pk_parent='"+sqlStr(vobank.getPrimaryKey())+"')");
		sql.append(" and pk_curr='"+sqlStr(vobank.getPk_currtype())+"'");
		sql.append(" and busdate>='"+sqlStr(vobank.getBegindate())+"' and busdate<='"+sqlStr(vobank.getEnddate())+"' ");
		// Rows of any bill already occupied before the begin date are left out. This keeps the
		// in-period non-use rows that the opening clause counts from also being counted as used
		// here.
		sql.append(" and pk_bill not in (select pk_bill from cc_busdata where actiontype ='use' and isnull(dr,0)=0 and busdate<'"+sqlStr(vobank.getBegindate().toString())+"')");//排除已计入期初数据的单据
		// The explicit null test matters because NOT IN on a null pk_busrefbill evaluates to
		// unknown, which would drop rows that have no reference bill.
		sql.append(" and (pk_busrefbill is null or pk_busrefbill not in (select pk_busbill from cc_busdata where actiontype ='use' and datasource = 'FBM' and isnull(dr,0)=0 and busdate<'"+sqlStr(vobank.getBegindate().toString())+"'))");//FBM引入的单据也要校验
		sql.append(" and rationtype=1 and bussubtype in('"+bussubtypeSql+"') ");  
		sql.append(" and rationsubtype='"+sqlStr(vobank.getCctypecode())+"'");
		sql.append(" and isvalidate='Y' ");			
		if(vobank.getIsseparate()!=null&&vobank.getIsseparate().booleanValue()&&strLoanType!=null){
			sql.append(" and busdetailtype='"+sqlStr(strLoanType)+"'");
		}
		return sql.toString();
	}
	
	/**
	 * Each filter argument is skipped when null or empty, except debitunit, which is only checked
	 * for null. The method returns null rather than an empty array when nothing matches.
	 */
	public BankContractVO[] getBankContract(String pk_curr,String startdate,String cctypecode,String loanbank,String[] bankdetail,String loantype,String debitunit,int settleunitflag) throws CCBusinessRuntimeException,CCBusinessException{
		StringBuffer sql=new StringBuffer();
		
		sql.append(" select a.pk_basecontract,a.bankcontractid,a.pk_bankcontract,a.cctypecode,a.pk_settleunit,a.pk_debitunit,a.pk_bank,a.begindate,a.enddate,a.pk_currtype,a.moneyy,a.isseparate,a.control,a.vbillstatus,b.moneyy as loanmoneyy from cc_bankcontract a left outer join cc_contract_loan b");
		// The dr test on b still passes for contracts without loan lines, because the outer join
		// leaves b.dr null and isnull maps it to 0.
		sql.append(" on a.pk_bankcontract=b.pk_parent where isnull(a.dr,0)=0 and isnull(b.dr,0)=0 ");
		if (pk_curr!=null&&!pk_curr.equals("")){
			sql.append(" and a.pk_currtype='"+sqlStr(pk_curr)+"' ");//添加币种查询条件
		}
		if (startdate!=null&&!startdate.equals("")){
			// startdate keeps only contracts that have not ended before it.
			sql.append(" and a.enddate>='"+sqlStr(startdate)+"' ");
		}
		if (cctypecode!=null&&!cctypecode.equals("")){
			sql.append(" and a.cctypecode='"+sqlStr(cctypecode)+"' ");
		}
		if (loanbank!=null&&!loanbank.equals("")){
			sql.append(" and a.pk_bank='"+sqlStr(loanbank)+"' ");
		}		
		if (bankdetail!=null && bankdetail.length>0)
		{
			sql.append(" and exists(select * from cc_contract_bank bank where bank.pk_parent = a.pk_bankcontract and pk_bank in("+PubTool.getInSQLPart(bankdetail, true)+") and isnull(bank.dr,0)=0 )");
		}
		String strLoanType="";
		if (loantype!=null&&!loantype.equals("")){
			strLoanType=" and b.loantype='"+sqlStr(loantype)+"'";
		}
		// Unseparated contracts are always returned. Separated ones appear once per loan line,
		// restricted to the given loan type when one is supplied.
		sql.append(" and (a.isseparate='N' or (a.isseparate='Y'" +strLoanType+ "))");
		
		if (cctypecode!=null&&cctypecode.equals(BankContractEnumVO.CCTYPECORP)){			
			if (debitunit!=null )
			{			
				// settleunitflag equal to 1 matches debitunit against the settle unit; any other
				// value matches it against the debit unit.
				if (settleunitflag == 1)
				{
					sql.append(" and a.pk_settleunit='"+sqlStr(debitunit)+"'");
				}
				else//否则按借款单位过滤
				{
					sql.append(" and a.pk_debitunit='"+sqlStr(debitunit)+"'");
				}
			}				
		}

		// A row passes if its version is the highest among rows in status 1, EXECUTE, END or
		// FINISH. It also passes if its version is one below the highest version in any other
		// status. For example, if version 3 is executing and version 4 is in another status, both
		// subqueries give 3.
		String lastVersionSql = " ( select max(c.contractversion) from cc_bankcontract c where a.pk_basecontract = c.pk_basecontract and isnull(dr,0)=0 and (c.vbillstatus = 1 or c.vbillstatus = "+IRationStatus.EXECUTE+" or c.vbillstatus = "+IRationStatus.END+" or c.vbillstatus = "+IRationStatus.FINISH+")) ";
		String lastPreVersionSql = " ( select max(c.contractversion) - 1 from cc_bankcontract c where a.pk_basecontract = c.pk_basecontract and isnull(dr,0)=0 and (c.vbillstatus  != 1 and c.vbillstatus != "+IRationStatus.EXECUTE+" and c.vbillstatus != "+IRationStatus.END+" and c.vbillstatus != "+IRationStatus.FINISH+")) ";
		
		//合同期初挂上版本控制，最新版本的或版本-1号未审批或结案的合同为期初可用合同
		sql.append(" and (a.contractversion = " + lastVersionSql+ " or a.contractversion = " + lastPreVersionSql + ")");
		
		sql.append("order by a.enddate");
		
		List list;
		JdbcSession session = null;
		BankContractVO[] vosBank=null;
		
	
		try{
					
			session = new JdbcSession();
			// BeanListProcessor maps each result row to a BankContractVO by column name, so the
			// alias loanmoneyy fills that property.
			list = (ArrayList)session.executeQuery(sql.toString(), new BeanListProcessor(BankContractVO.class));
			if(list.size()>0){
				java.util.List distinctList = new java.util.LinkedList();
				BankContractVO tempVO = null;
				BankContractVO lastVO = null;
				int len = list.size();
				for(int i=0;i<len;i++){
					tempVO=(BankContractVO)list.get(i);
					
					// Separated contracts are kept once per joined loan line and keep their loan
					// type.
					if(tempVO.getIsseparate()!=null&&tempVO.getIsseparate().booleanValue()){
						distinctList.add(tempVO);
					}else{
						// 不分渠道的合同按主键去重
						if(!(lastVO==null||!tempVO.getPrimaryKey().equals(lastVO.getPrimaryKey())
								||tempVO.getIsseparate()==null||tempVO.getIsseparate().booleanValue())){
							continue;
						}
						// Each unseparated row that is kept has its loan type cleared, since it
						// stands for the whole contract.
						tempVO.setLoantype(null);
						distinctList.add(tempVO);
						lastVO = tempVO;
					}
				}				
				if(distinctList.size()>0){
					vosBank = new BankContractVO[distinctList.size()];
					distinctList.toArray(vosBank);
				}
			}
			
			return  vosBank;
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		} finally {
			// The session is closed on both success and failure.
			if (session != null)
				session.closeAll();
		}
	
	}
	/**
	 * 
	 * @param vobank 银行控制VO
	 * @return 银行控制VO
	 * @throws CCBusinessRuntimeException
	 * @throws CCBusinessException
	 */
	public BankContractVO finishBill(BankContractVO vobank) throws CCBusinessRuntimeException,CCBusinessException {
		// The log date must lie within the contract's begin and end dates, both inclusive, or the
		// method throws at the else branch.
		if(!(vobank.getLogDate().after(vobank.getEnddate())||vobank.getLogDate().before(vobank.getBegindate()))){
			int iUpdate = 0;
			try {
				BankContractBO bo = new BankContractBO();
				BankContractVO tmpBankVO =(BankContractVO)vobank.clone();
				// The clone's period starts on the day after the log date. checkBankExecData
				// therefore tests only the part of the period that finishing would cut off.
				tmpBankVO.setBegindate(vobank.getLogDate().getDateAfter(1));
				if( bo.checkBankExecData(tmpBankVO)){
					throw new CCBusinessException("从"+vobank.getLogDate()+"到"+vobank.getEnddate()+"期间有业务单据占用此授信协议!");
				}

				// The contract and its cc_bankration rows both get the log date as their new end
				// date before the status changes.
				String updateBankContract = "update cc_bankcontract set enddate = '"+sqlStr(vobank.getLogDate())+"' where pk_bankcontract='"+sqlStr(vobank.getPrimaryKey())+"'";
				executeUpdateSQL(updateBankContract);
				
				String updateBankration = "update cc_bankration set enddate='"+sqlStr(vobank.getLogDate())+"' where pk_bankcontract='"+sqlStr(vobank.getPrimaryKey())+"'";
				executeUpdateSQL(updateBankration);
				
				// The status moves to FINISH only from EXECUTE or status 1, and only on an
				// undeleted row. A zero update count raises the localized message 000010.
				iUpdate = executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(IRationStatus.FINISH)+" where pk_bankcontract='"+sqlStr(vobank.getPrimaryKey())+"' and (vbillstatus="+String.valueOf(IRationStatus.EXECUTE)+" or vbillstatus="+String.valueOf(1)+") and isnull(dr,0)=0 ");
				if(iUpdate<=0){
					throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000010"));
				}else{
					vobank.setVbillstatus(new Integer(IRationStatus.FINISH));
					// The returned object is re-read from the database, so it replaces the status
					// just set on the caller's instance.
					vobank=(BankContractVO)queryByPrimaryKey(BankContractVO.class,vobank.getPrimaryKey());
				}
				
				return vobank;
			}catch(CCBusinessException ex){
				Logger.error(ex.getMessage(), ex);
				throw ex;
			}catch(Exception ex){
				Logger.error(ex.getMessage(), ex);
				throw new CCBusinessRuntimeException();			
			} 

	}else{
			throw new CCBusinessException("协议的实际结束日期必须小于等于协议签订时的结束日期,大于协议开始日期!");
		}
	}
	
	public BankContractVO freezeBill(BankContractVO vobank) throws CCBusinessRuntimeException,CCBusinessException {
		int iUpdate = 0;
		try {
			// Along with the status rule of finishBill, the ts match makes this an optimistic
			// lock. If the row changed after the caller read it, no row updates and message 000010
			// is thrown.
			iUpdate = executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(IRationStatus.END)+",dterminatedate='"+sqlStr(vobank.getDterminatedate())+"',vterminateid='"+sqlStr(vobank.getVterminateid())+"' where pk_bankcontract='"+sqlStr(vobank.getPrimaryKey())+"' and (vbillstatus="+String.valueOf(IRationStatus.EXECUTE)+" or vbillstatus="+String.valueOf(1)+") and isnull(dr,0)=0 and ts='"+sqlStr(vobank.getTs())+"'");
			if(iUpdate<=0){
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000010"));
			}else{
				vobank.setVbillstatus(new Integer(IRationStatus.END));
				vobank=(BankContractVO)queryByPrimaryKey(BankContractVO.class,vobank.getPrimaryKey());
			}
			return vobank;
		}catch(CCBusinessException ex){
			Logger.error(ex.getMessage(), ex);
			throw ex;
		}catch(Exception ex){
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		}
	}
	/**
	 * It applies the same overlap check as cancelFinishBill and also changes nothing. It returns
	 * vobank when no later conflicting contract exists; a non-business failure becomes a runtime
	 * exception without a message.
	 */
	public BankContractVO unFreezeBill(BankContractVO vobank) throws CCBusinessRuntimeException,CCBusinessException {
		StringBuffer sbfSql=new StringBuffer();
		String strDebitUnit="";
		if(BankContractEnumVO.CCTYPECORP.equals(vobank.getCctypecode())){
			strDebitUnit=" and pk_debitunit='"+sqlStr(vobank.getPk_debitunit())+"'";
		}
		sbfSql.append("select pk_bankcontract from cc_bankcontract where isnull(dr,0)=0 "+strDebitUnit);
		sbfSql.append(" and pk_currtype='"+sqlStr(vobank.getPk_currtype())+"' and pk_bank='"+sqlStr(vobank.getPk_bank())+"' and begindate>'"+sqlStr(vobank.getEnddate()));
		sbfSql.append("' and cctypecode='"+sqlStr(vobank.getCctypecode())+"' and (vbillstatus>"+String.valueOf(8)+" or vbillstatus<"+String.valueOf(8)+")");
		if(vobank.getIsseparate()!=null&&vobank.getIsseparate().booleanValue()){			//若需要分渠道授信，授信时段相似判断授信渠道一致
			sbfSql.append(" and ((isseparate='Y' and exists (select loantype from cc_contract_loan where pk_parent=cc_bankcontract.pk_bankcontract and loantype in (select loantype from cc_contract_loan where pk_parent='"+sqlStr(vobank.getPrimaryKey())+"'))) or isseparate='N') ");
		}
		try{
			Vector vecResult=executeQuerySQL(sbfSql.toString() );
			if(vecResult!=null&&vecResult.size()>0){
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000004"));
			}
			return vobank;
		}catch(CCBusinessException ex){
			Logger.error(ex.getMessage(), ex);
			throw ex;
		}catch(Exception ex){
			Logger.error(ex.getMessage(), ex);
			throw new CCBusinessRuntimeException();
		}
	}
}
