/*
 * Base for reference-bill handlers that adjust bank credit-line amounts when controls are applied
 * or released. Subclasses supply the apply and release handling, plus four SQL fragments that
 * choose which cc_bankration column changes. writebackBankAmount uses those fragments to add an
 * amount to the contract covering the start date and to every later contract. It then resets each
 * contract's status according to whether it has executed data. Helper methods query and reshape
 * CcBusDataVO rows of referenced bills; DAO, BO and save objects are created on first use and
 * cached in fields.
 */
package nc.bs.cc.cotrolref;

import java.sql.SQLException;

import nc.bs.cc.bankcontract.BankContractBO;
import nc.bs.cc.bankcontract.BankContractDMO;
import nc.bs.cc.controlsave.IControlRefSave;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.dao.DAOException;
import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

public abstract class ControlRefImpl implements IControlRef {
  /**
   * Protected so subclasses can preset it; getCompSave fills it only while it is null.
   */
  protected IControlRefSave compsave=null;
	private BankContractDMO bankContractDMO = null;
  private BankContractBO bankContractBO = null;
	public ControlRefImpl() {
		super();
	}
	public abstract void dealRefApply(ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException;
	public abstract void dealRefRelease(ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException;
	/**
	 * 根据参照主表的ID查询参照单据
	 * @param pk_ref
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	protected CcBusDataVO queryRefBill(String pk_ref)throws CCBusinessException,CCBusinessRuntimeException{
		// A new DealCCRef is created on each call; no query object is cached.
		DealCCRef bo=new DealCCRef();
		return bo.queryRefBill(pk_ref);
	}
	/**
	 * 修改为可以再次使用的参照
	 * @param vo
	 * @return
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	protected CcBusDataVO convertToUseRef(CcBusDataVO vo,ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException{
		// Clearing the key makes the save insert this object as a new row instead of updating the
		// row it was read from.
		vo.setPrimaryKey(null);
		// Negated to cancel the original amount; for example, a ration of 300 becomes -300. The
		// passed object is changed in place and returned.
		vo.setRation(vo.getRation().multiply(new nc.vo.pub.lang.UFDouble(-1)));
		vo.setBusdate(ccvo.getBusDate());
		vo.setAction("add");
		vo.setActiontype("refuse");
		return vo;
	}
	protected CcBusDataVO queryRefBillRel(String pk_ref)throws CCBusinessException,CCBusinessRuntimeException{
		DealCCRef bo=new DealCCRef();
		return bo.queryRefBillRel(pk_ref);
	}
  protected IControlRefSave getCompSave()throws CCBusinessException,CCBusinessRuntimeException{
    if(compsave==null){
      try {
          // Created directly rather than looked up through the service locator.
          compsave=new nc.bs.cc.controlsave.ControlSaveImpl();
      } 
      catch (Exception e) {
        throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000027"));
      }
    }
    return compsave;
  }
	protected CcBusDataVO[] convertToReUseRef(CcBusDataVO vo,ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException{
    // Selects the referenced bill's active rows other than its add/use rows; the key is
    // quote-escaped first.
    String sql="select * from cc_busdata where (action<>'add' or actiontype<>'use') and isnull(dr,0)=0 and pk_busbill='"+escapeQuote(ccvo.getBusRefPK())+"'";
    CcBusDataVO[] retvo=null;
    try{
      CcPubQueryBO querybo=new CcPubQueryBO();
      SuperVO[] vos=querybo.queryData(sql,CcBusDataVO.class);
      if(vos==null||
         vos.length==0
      ){
        // When no rows match, the result is null rather than an empty array.
        return null;
      }
    retvo=new CcBusDataVO[vos.length];
    for(int i=0;i<vos.length;i++){
      retvo[i]=(CcBusDataVO)vos[i];
    	retvo[i].setBusdate(ccvo.getBusDate());
      // Rows are only marked here, with the control's business date, the 'unapprove' type and
      // dr=1; nothing is written until a caller saves them.
      retvo[i].setActiontype("unapprove");
      retvo[i].setDr(new Integer(1));
    }
    return retvo;
    }
    catch(Exception e){
      // Any failure, including a failed cast of a query result, is rethrown as CCBusinessException
      // carrying only its message.
      throw new CCBusinessException(e.getMessage());
    }
	}
	protected boolean checkRefRelease(String pk_ref)throws CCBusinessException,CCBusinessRuntimeException{
    DealCCRef bo=new DealCCRef();
    nc.vo.pub.lang.UFDouble result=bo.queryCheckRelease(pk_ref);
    // Any positive total blocks the release with an exception; zero or a negative total passes.
    if(result.doubleValue()>0){
      throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000028"));
    }
    return true;
  }
	
	 public BankContractDMO getHyDmo() throws CCBusinessRuntimeException {
	        // Created once and cached; a constructor failure surfaces as the runtime exception.
	        if (this.bankContractDMO == null) {
	            try {
	                this.bankContractDMO = new BankContractDMO();
	            } catch (Exception ex) {
	                throw new CCBusinessRuntimeException(ex.getMessage());
	            }
	        }
	        return this.bankContractDMO;
	    }
	    public void writebackBankAmount(RationControlVO rcvo,ICcControl ccvo) throws CCBusinessException,CCBusinessRuntimeException {
	    	// Blank or whitespace-only reference keys skip the referenced-bill step.
	    	if(ccvo.getBusRefPK()!=null && ccvo.getBusRefPK().trim().length()>0){
		    	String sql = " pk_busbill='"+escapeQuote(ccvo.getBusRefPK())+"' and action='"
		    		+ "add"
		    		+ "' and actiontype='"
		    		+ "use"
		    		+ "' and isnull(dr,0)=0";
		    	try {
					// Only the first matching apply row is used.
					CcBusDataVO[] voApplyBusData = (CcBusDataVO[])this.getHyDmo().queryByWhereClause(CcBusDataVO.class, sql);
					if(voApplyBusData!=null && voApplyBusData.length>0){
						// Writes back the referenced apply row's own ration with the
						// reference-bill fragments under subtype "CDM_SQ", starting from that
						// row's start date but dated with this control's business date.
						writeback(true, false, "CDM_SQ", voApplyBusData[0].getRation(), voApplyBusData[0].getPk_curr(),
								voApplyBusData[0].getStartdate(),ccvo.getBusDate(), 
								voApplyBusData[0].getRationsubtype(), voApplyBusData[0].getPk_loanbank(),
								new String[]{voApplyBusData[0].getPk_bankdetail()},voApplyBusData[0].getBusdetailtype(),
								voApplyBusData[0].getPk_debitunit(),0);
					}
				} catch (DAOException e) {
					throw new CCBusinessException(e);
				}
	    		
	    	}
	    	// Controls with action type "rel" pass false; any other type passes true.
	    	boolean isApply = true;
	    	if(ccvo.getActionType().equals("rel")){
	    		isApply = false;
	    	}
	    	// The control's own amount is written after the referenced bill's, always with the
	    	// non-reference fragments.
	    	writeback(false,isApply,ccvo.getBusSubType(),ccvo.getCcAmount(),ccvo.getPk_curr(),ccvo.getStartDate(),ccvo.getBusDate(),ccvo.getCcSubType(),ccvo.getLoanBank(),
	    			new String[]{ccvo.getBankDetail()},ccvo.getBusDetailType(),ccvo.getDebitUnit(),ccvo.getDebitUnitFlag());	    	
	    }
	    
	    /**
	     * 写回额度执行数
	     * @param isRefbill
	     * @param isApply 是否是申请
	     * @param bussubtype 业务类型
	     * @param amount 执行数
	     * @param pk_curr 币种
	     * @param startdate 启用日期
	     * @param busdate 业务日期
	     * @param cctypecode 额度类型
	     * @param loanbank 贷款银行
	     * @param bankdetail 放款行明细
	     * @param loantype 专/流贷
	     * @param debitunit 借款单位
		 * @param settleunitflag
	     * @throws CCBusinessRuntimeException
	     * @throws CCBusinessException
	     */
	    private void writeback(boolean isRefbill,boolean isApply,String bussubtype,UFDouble amount,String pk_curr,UFDate startdate,UFDate busdate,
	    		String cctypecode,String loanbank,String[] bankdetail,String loantype,String debitunit, int settleunitflag)
	    	throws CCBusinessRuntimeException, CCBusinessException {
	    	//先处理启用日期所在的合同，再处理该日期之后的
    		BankContractVO[] startContracts = getHyDmo().getBankContract(pk_curr, startdate.toString(), cctypecode, loanbank, bankdetail, loantype, debitunit, settleunitflag);
    		// Only startContracts[0] is used. If no contract covers the start date, nothing is
    		// written at all, not even to later contracts, because everything below sits inside
    		// this check.
    		if(startContracts!=null && startContracts.length!=0){
        		//启用日期在合同开始之前，业务日期在合同期内
        		if(startdate.toString().compareTo(startContracts[0].getBegindate().toString())<0 
        				&& busdate.toString().compareTo(startContracts[0].getBegindate().toString())>=0 
        				&& busdate.toString().compareTo(startContracts[0].getEnddate().toString())<=0){
        			//归属在前一天
        			busdate = startContracts[0].getBegindate().getDateBefore(1);
        		}
	        	// Dates are compared by their string forms. Worked case: a start date before the
	        	// contract's begin, with a business date inside the contract, moves the business
	        	// date to the day before begin. This test then fails, the covering contract is not
	        	// updated, and the later-contract query starts from that day.
	        	if(busdate.toString().compareTo(startContracts[0].getBegindate().toString())>=0 && busdate.toString().compareTo(startContracts[0].getEnddate().toString())<=0){
	        		String amountsql = null;
    				if (isRefbill) {
    					amountsql = getRefBillAmountSql(bussubtype);
    				} else {
    					amountsql = getBillAmountSql(bussubtype);
    				}
    				// A null fragment from the subclass means this business subtype changes no
    				// column, so the update is skipped, but the business date still moves past the
    				// contract.
    				if (amountsql != null) {// 构造sql
    					StringBuffer sb = new StringBuffer();
    					sb.append("update cc_bankration set ");
    					sb.append(amountsql);
    					// The fragment and amount are joined as raw text, so the fragment must end
    					// where a number can directly follow.
    					sb.append(amount);
    					sb.append(" where isnull(dr,0)=0 and pk_bankcontract = '"
    							+ startContracts[0].getPrimaryKey() + "'");
    					// 若为分别控制，则额外加条件
    					String loanPart = "";
    					// For separately controlled contracts, the update is limited to rows of
    					// the given loan type.
    					if (startContracts[0].getIsseparate()!=null && startContracts[0].getIsseparate().booleanValue()) {
    						loanPart = " and loantype = '" + escapeQuote(loantype) + "'";
    					}
    					sb.append(loanPart);
    					try {
    						this.getHyDmo().executeUpdateSQL(sb.toString());
    						// Status toggles between 1 (approved) and EXECUTE: it is set to
    						// EXECUTE when the check finds executed data and back to 1 otherwise.
    						// Each update matches only the opposite status, so contracts in any
    						// other status keep theirs.
    						if(this.getBankContractBO().checkBankExecData(startContracts[0])){
        		    			//更新合同状态已执行
    		    				this.getHyDmo().executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(IRationStatus.EXECUTE)+" where pk_bankcontract='"+startContracts[0].getPrimaryKey()+"' and isnull(dr,0)=0 and vbillstatus="+String.valueOf(1));
    		    			}else{
    		    				//更新合同状态为审核通过
    		    				this.getHyDmo().executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(1)+" where pk_bankcontract='"+startContracts[0].getPrimaryKey()+"' and isnull(dr,0)=0 and vbillstatus="+String.valueOf(IRationStatus.EXECUTE));
    		    			}
    					} catch (SQLException e) {
    						throw new CCBusinessException(e);
    					}
    				}
    				//该合同已经处理完毕
    				busdate = startContracts[0].getEnddate().getDateAfter(1);
	        	}
	        	//然后处理该日期以后的所有合同，可能不止一条
	    		BankContractVO[] laterContracts = getHyDmo().getBankContract(pk_curr,busdate.toString(), cctypecode, loanbank, null, loantype, debitunit, settleunitflag);
	    		if(laterContracts!=null && laterContracts.length!=0){
	    			int len= laterContracts.length;
	    			for(int i=0;i<len;i++){	    	    			
	    				String amountsql = null;
	    				if (isRefbill) {
	    					// Later contracts use the init fragments rather than those used for
	    					// the covering contract.
	    					amountsql = getInitRefBillAmountSql(bussubtype);
	    				} else {
	    					amountsql = getInitBillAmountSql(bussubtype);
	    				}
	    				if (amountsql != null) {// 构造sql
	    					StringBuffer sb = new StringBuffer();
	    					sb.append("update cc_bankration set ");
	    					sb.append(amountsql);
	    					sb.append(amount);
	    					sb.append(" where isnull(dr,0)=0 and pk_bankcontract = '"
	    							+ laterContracts[i].getPrimaryKey() + "'");
	    					// 若为分别控制，则额外加条件
	    					String loanPart = "";
	    					if (laterContracts[i].getIsseparate()!=null && laterContracts[i].getIsseparate().booleanValue()) {
	    						loanPart = " and loantype = '" + escapeQuote(loantype) + "'";
	    					}
	    					sb.append(loanPart);
	    					try {
	    						this.getHyDmo().executeUpdateSQL(sb.toString());
	    						if(this.getBankContractBO().checkBankExecData(laterContracts[i])){
	        		    			//更新合同状态已执行
	    			    			this.getHyDmo().executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(IRationStatus.EXECUTE)+" where pk_bankcontract='"+laterContracts[i].getPrimaryKey()+"' and isnull(dr,0)=0 and vbillstatus="+String.valueOf(1));
	    			    		}else{
	    			    			//更新合同状态为审核通过
	    			    			this.getHyDmo().executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(1)+" where pk_bankcontract='"+laterContracts[i].getPrimaryKey()+"' and isnull(dr,0)=0 and vbillstatus="+String.valueOf(IRationStatus.EXECUTE));
	    			    		}
	    					} catch (SQLException e) {
	    						throw new CCBusinessException(e);
	    					}
	    				}else{
	    					// The fragment depends only on bussubtype, so a null on the first
	    					// contract means no contract in the list would be updated, and the
	    					// loop stops.
	    					break;
	    				}
	    			}
	    		}
	        	return;
        	}
	    }
	    
	    /**
	     * Created on first use and cached.
	     */
	    private BankContractBO getBankContractBO(){
	    	if(bankContractBO==null){
	    		bankContractBO = new BankContractBO();
	    	}
	    	return bankContractBO;
	    }
	    
	    /**
	     * Doubles single quotes for embedding in SQL literals; null stays null, which string
	     * concatenation then renders as the text null.
	     */
	    private static String escapeQuote(String value){
	    	return value == null ? null : value.replace("'", "''");
	    }
	    
	    /**
	     * Returns the SET fragment for a referenced bill's covering contract, or null for no
	     * update; the amount is appended directly after it.
	     */
	    protected abstract String getRefBillAmountSql(String bussubtype) throws CCBusinessException;
	    /**
	     * Same role as the method above, for a non-reference control's covering contract.
	     */
	    protected abstract String getBillAmountSql(String bussubtype) throws CCBusinessException;
	    /**
	     * Fragments for contracts after the covering one; a null result ends the later-contract
	     * loop.
	     */
	    protected abstract String getInitRefBillAmountSql(String bussubtype)throws CCBusinessException;
	    protected abstract String getInitBillAmountSql(String bussubtype) throws CCBusinessException;

}
