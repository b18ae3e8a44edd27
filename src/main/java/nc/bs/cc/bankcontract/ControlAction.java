/*
 * Moves a bank credit contract between lifecycle states: finishing, cancelling the finish, ending
 * and cancelling the end (ending and its cancellation go through freezeBill and unFreezeBill).
 * Finishing releases the contract's assurance before the data layer marks the bill finished.
 * Cancelling the finish takes the assurance back, rebuilds each credit line's applied and used
 * totals, and returns the contract to an executing status. The status-reverting updates check the
 * current status in their where clause, so a zero row count raises a business exception. Every
 * public action logs and rethrows business exceptions and wraps any other exception in
 * CCBusinessRuntimeException.
 */
package nc.bs.cc.bankcontract;

import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFDouble;

public class ControlAction extends HYComBase {

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal; for example ab'c
     * becomes ab''c, and null is returned as null.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Takes the contract out of END through unFreezeBill.
     */
    public AggregatedValueObject cancelEndBill(AggregatedValueObject vo)
            throws CCBusinessException, CCBusinessRuntimeException {
        return unFreezeBill(vo);
    }

    /**
     * Reverses finishBill in a fixed order. It first takes the assurance again through
     * possessAssure, then lets the data layer undo the finish. It then rewrites every undeleted
     * credit line of the contract, moves the contract from FINISH back to an executing status and
     * reloads it.
     */
    public AggregatedValueObject cancelFinishBill(AggregatedValueObject vo)
            throws CCBusinessException, CCBusinessRuntimeException {
		try{
			// The inner ',' joins three type codes in one string, so it carries its own quotes. It
			// must not go through quote(), which would double them.
			String totalBusTypeForUse="CDM_HT','FBM_FK','FBM_CD";
			BankContractBO boBankContract = new BankContractBO();
	        vo=boBankContract.possessAssure(vo);
	        BankContractDMO dmo = new BankContractDMO();
	        BankContractVO voBank = dmo.cancelFinishBill((BankContractVO)vo.getParentVO());
	        //计算信用额度已申请，也已使用
	        BankRationQueryVO[] voRations = (BankRationQueryVO[])dmo.queryByWhereClause(BankRationQueryVO.class,
	                " pk_bankcontract='"+quote(voBank.getPrimaryKey())+"' and isnull(dr,0)=0");
	        // When the query returns null, no credit line is rewritten, but the contract status is
	        // still reverted below.
	        if(voRations !=null){
	            int iRationLen = voRations.length;
	            StringBuffer sbfSQL = new StringBuffer();
	            UFDouble initApply = new UFDouble(0.0);
	            UFDouble initUsed = new UFDouble(0.0);
	            UFDouble applyMoney = new UFDouble(0.0);
	            UFDouble usedMoney = new UFDouble(0.0);

	            for(int i=0;i<iRationLen;i++){
	                // The buffer is reused across rows, so it is emptied first; otherwise each
	                // update would carry the previous row's statement in front of it.
	                sbfSQL.delete(0,sbfSQL.length());
	                // Usage as approval counts it: all three codes for confirmed_cp and for the one
	                // row of an unsplit contract (no loan type), CDM_HT alone for other loan types.
	                String useTypes = voRations[i].getLoantype() == null
	                        || voRations[i].getLoantype().equals("confirmed_cp") ? totalBusTypeForUse : "CDM_HT";
	                // Four figures are taken per line: initial and current amounts for the CDM_SQ
	                // code, and initial and current amounts for the usage codes chosen above. They
	                // are written into initapply, initused, applymoneyy and usedmoneyy.
	                initApply = dmo.getBankInitData(voBank,voRations[i].getLoantype(),"CDM_SQ");
	                initUsed = dmo.getBankInitData(voBank,voRations[i].getLoantype(),useTypes);
	                applyMoney = dmo.getBankUsedData(voBank,voRations[i].getLoantype(),"CDM_SQ");
	                usedMoney = dmo.getBankUsedData(voBank,voRations[i].getLoantype(),useTypes);
	                // The line gets back the end date the contract gets back (initenddate).
	                sbfSQL.append("update cc_bankration set enddate=(select initenddate from cc_bankcontract c where c.pk_bankcontract=cc_bankration.pk_bankcontract),");
	                sbfSQL.append("initapply="+initApply.toString()+",initused="+initUsed.toString());
	                sbfSQL.append(",applymoneyy="+applyMoney.toString()+",usedmoneyy="+usedMoney.toString()+" where pk_bankration='"+quote(voRations[i].getPrimaryKey())+"' ");
	                dmo.executeUpdateSQL(sbfSQL.toString());
	            }
	        }
	        // checkBankExecData chooses the target status: IRationStatus.EXECUTE when it returns
	        // true, status value 1 otherwise. Both updates also restore enddate from initenddate.
	        boolean bCheckHashExecData = boBankContract.checkBankExecData(voBank);
	        int iUpdate = 0;
	        if(bCheckHashExecData){
		        iUpdate = dmo.executeUpdateSQL("update cc_bankcontract set enddate=initenddate, vbillstatus="+String.valueOf(IRationStatus.EXECUTE)
		                +" where pk_bankcontract='"+quote(voBank.getPrimaryKey())+"' and vbillstatus="+String.valueOf(IRationStatus.FINISH)
		                +" and isnull(dr,0)=0 ");	
	        }else{
		        iUpdate = dmo.executeUpdateSQL("update cc_bankcontract set enddate=initenddate,vbillstatus="+String.valueOf(1)
		                +" where pk_bankcontract='"+quote(voBank.getPrimaryKey())+"' and vbillstatus="+String.valueOf(IRationStatus.FINISH)
		                +" and isnull(dr,0)=0 ");       	
	        }

	        // The where clause matches only an undeleted contract still in FINISH, so zero updated
	        // rows means it was not finished and the action fails with a business exception.
	        if(iUpdate==0){
	            throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010","UPP36244010-000005"));
	        }
	        // Reloads the header so the caller sees the status and end date written by SQL rather
	        // than the values held before the update.
	        voBank = (BankContractVO) dmo.queryByPrimaryKey(BankContractVO.class,voBank.getPrimaryKey());
	 		vo.setParentVO(voBank);
	        return vo;

		}
		catch(CCBusinessException ex){
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (CCBusinessRuntimeException ex) {
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (Exception ex) {
			// Any other exception is logged with its stack and rethrown as
			// CCBusinessRuntimeException carrying only its message.
			Logger.error(ex.getMessage(),ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}		
    }

    /**
     * Ends the contract through freezeBill.
     */
    public AggregatedValueObject endBill(AggregatedValueObject vo)
            throws CCBusinessException, CCBusinessRuntimeException {
        return freezeBill(vo);
    }

    /**
     * Releases the contract's assurance through releaseAssure before the data layer marks the bill
     * finished; cancelFinishBill takes it back with possessAssure.
     */
    public AggregatedValueObject finishBill(AggregatedValueObject vo)
            throws CCBusinessException, CCBusinessRuntimeException {
		try{
	 		BankContractBO assureBo = new BankContractBO();
	 		vo=assureBo.releaseAssure(vo);
	        BankContractDMO dmo = new BankContractDMO();
	        BankContractVO voBank = dmo.finishBill((BankContractVO)vo.getParentVO());
	 		vo.setParentVO(voBank);
	 		return vo;
		}
		catch(CCBusinessException ex){
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (CCBusinessRuntimeException ex) {
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (Exception ex) {
			Logger.error(ex.getMessage(),ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}		
    }

    /**
     * Only delegates to the data layer's freezeBill and puts the returned header back on the
     * aggregate; endBill goes through here.
     */
    public AggregatedValueObject freezeBill(AggregatedValueObject vo)
            throws CCBusinessException, CCBusinessRuntimeException {
		try{
	        BankContractDMO dmo = new BankContractDMO();
	        BankContractVO voBank = dmo.freezeBill((BankContractVO)vo.getParentVO());
			vo.setParentVO(voBank);
	        return vo;
		}
		catch(CCBusinessException ex){
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (CCBusinessRuntimeException ex) {
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (Exception ex) {
			Logger.error(ex.getMessage(),ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}		
    }

    /**
     * Reverses freezeBill by SQL rather than through the data layer. It moves an undeleted
     * contract from END to EXECUTE or to status value 1, as checkBankExecData decides, clears
     * vterminateid and dterminatedate to empty strings, then reloads the header.
     */
    public AggregatedValueObject unFreezeBill(AggregatedValueObject vo)
            throws CCBusinessException, CCBusinessRuntimeException {
		try{
	        BankContractDMO dmo = new BankContractDMO();
	        BankContractVO voBank = (BankContractVO)vo.getParentVO();
	        BankContractBO boBankContract = new BankContractBO();
	        boolean bCheckHashExecData = boBankContract.checkBankExecData(voBank);
	        int iUpdate = 0;
	        if(bCheckHashExecData){
		        iUpdate = dmo.executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(IRationStatus.EXECUTE)
		                +",vterminateid='',dterminatedate='' where pk_bankcontract='"+quote(voBank.getPrimaryKey())+"' and vbillstatus="+String.valueOf(IRationStatus.END)
		                +" and isnull(dr,0)=0 ");	
	        }else{
		        iUpdate = dmo.executeUpdateSQL("update cc_bankcontract set vbillstatus="+String.valueOf(1)
		                +",vterminateid='',dterminatedate='' where pk_bankcontract='"+quote(voBank.getPrimaryKey())+"' and vbillstatus="+String.valueOf(IRationStatus.END)
		                +" and isnull(dr,0)=0 ");        	
	        }
	        // Zero rows means the contract was not in END, which is reported as a business
	        // exception with its own message.
	        if(iUpdate==0){
	            throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010","UPP36244010-000076"));
	        }
	        voBank = (BankContractVO) dmo.queryByPrimaryKey(BankContractVO.class,voBank.getPrimaryKey());
	        vo.setParentVO(voBank);
	        return vo;
		}
		catch(CCBusinessException ex){
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (CCBusinessRuntimeException ex) {
			Logger.error(ex.getMessage(),ex);
			throw ex;
		}
		catch (Exception ex) {
			Logger.error(ex.getMessage(),ex);
			throw new CCBusinessRuntimeException(ex.getMessage());
		}		
    }
}
