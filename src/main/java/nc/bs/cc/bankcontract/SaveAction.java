/*
 * Hooks that run around saving a bank credit contract. beforeSaveBill gives a new or unnumbered
 * contract a bill number from the bill code rule service. afterSaveBill runs once the contract is
 * stored: it counts undeleted base-version contracts in the same currency whose terms overlap the
 * saved one, rejects the save when another exists, then marks a base-version contract as its own
 * base. Both hooks log business exceptions and rethrow them, wrapping any other exception in
 * CCBusinessRuntimeException.
 */
package nc.bs.cc.bankcontract;

import java.util.Vector;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.itf.uap.sfapp.IBillcodeRuleQryService;
import nc.itf.uap.sfapp.IBillcodeRuleService;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.RationEnumVO;
import nc.vo.pub.AggregatedValueObject;

public class SaveAction extends HYComBase {

    /**
     * Created lazily by getHYSuperDMO and reused for every query and update made by this instance.
     */
    private HYSuperDMO m_spDMO = null;

    public AggregatedValueObject afterSaveBill(AggregatedValueObject vo) throws CCBusinessException, CCBusinessRuntimeException {
        BankContractVO voBankCon = (BankContractVO) vo.getParentVO();
		try{
	        // A missing header skips the whole check and returns the aggregate as given.
	        if (voBankCon == null) {
	            return vo;
	        }
	        StringBuffer sbfSql = new StringBuffer();

	        // When this is null, the loan-type condition below is left out, so contracts match
	        // whatever their loan types.
	        String strInLoanType = PubTool.getInSQLPart(((HYContractVO) vo).getTableVO(BankContractEnumVO.TAB_CODE_LOAN), RationEnumVO.LOANTYPE, true);
	        sbfSql.append("select count(distinct a.pk_bankcontract) from cc_bankcontract a left outer join cc_contract_loan b on a.pk_bankcontract=b.pk_parent where isnull(a.contractversion,0)=0 "
	                +" and a.pk_currtype='"+quote(voBankCon.getPk_currtype())+"' and isnull(a.dr,0)=0");
	        // 如果明细表至少选择了一项
	        String strInBankDetail = PubTool.getInSQLPart(((HYContractVO) vo).getTableVO(BankContractEnumVO.TAB_CODE_BANK), "pk_bank", true);
	        if(strInBankDetail!=null){
	        	sbfSql.append(" and exists(select * from cc_contract_bank bank where bank.pk_parent = a.pk_bankcontract and pk_bank in("+strInBankDetail+"))");
	        }
	        // 合同的开始时间有交叉
	        sbfSql.append(" and ((a.begindate>='" + voBankCon.getBegindate().toString() + "' and a.begindate<='" + voBankCon.getEnddate().toString() + "') or (a.begindate<='"
	                + voBankCon.getBegindate().toString() + "' and a.enddate>='" + voBankCon.getBegindate() + "')) ");
	        // A stored contract matches when it is not split by loan type (isseparate='N'), or
	        // when one of its loan rows has a type selected on this contract.
	        if (strInLoanType != null) {
	            sbfSql.append(" and (a.isseparate='N' or (a.isseparate='Y' and b.loantype in (" + strInLoanType + ")))");
	        }
	        if (BankContractEnumVO.CCTYPEJT.equals(voBankCon.getCctypecode())) {// 集团
	            sbfSql.append(" and a.cctypecode='" + BankContractEnumVO.CCTYPEJT + "' ");
	            Vector vec = getHYSuperDMO().executeQuerySQL(sbfSql.toString());
	            // Nothing excludes the saved contract's own key, so it is part of the count; only
	            // a count above one means another overlapping group contract exists.
	            int count = Integer.valueOf(((Vector) vec.get(0)).get(0).toString()).intValue();
	            if (count > 1) {
	                throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000014"));
	            }
	        }
	        if (BankContractEnumVO.CCTYPECORP.equals(voBankCon.getCctypecode())) {// 公司
	            sbfSql.append(" and a.cctypecode='" + BankContractEnumVO.CCTYPECORP + "' ");
	            // Unit condition for company contracts: with both units set, a stored contract
	            // matches on either; with only one set, it must match that one; with neither set,
	            // no unit condition is added.
	            if(voBankCon.getPk_settleunit()!=null && voBankCon.getPk_debitunit()!=null && !voBankCon.getPk_settleunit().trim().equals("") && !voBankCon.getPk_debitunit().trim().equals(""))
	                sbfSql.append("and (pk_settleunit='" + quote(voBankCon.getPk_settleunit()) + "' or pk_debitunit='" + quote(voBankCon.getPk_debitunit()) + "')");
	            else if(voBankCon.getPk_debitunit()!=null &&  !voBankCon.getPk_debitunit().trim().equals(""))
	                sbfSql.append("and pk_debitunit='" + quote(voBankCon.getPk_debitunit()) + "'");
	            else if(voBankCon.getPk_settleunit()!=null &&  !voBankCon.getPk_settleunit().trim().equals(""))
	                sbfSql.append("and pk_settleunit='" + quote(voBankCon.getPk_settleunit()) + "'");	            
	            Vector vec = getHYSuperDMO().executeQuerySQL(sbfSql.toString());
	            int count = Integer.valueOf(((Vector) vec.get(0)).get(0).toString()).intValue();
	            if (count > 1) {
	                throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("36244010", "UPP36244010-000015"));
	            }
	        }
	        // 注意:合同版本号为0的,基础合同号与自己本身相同
	        Integer version = voBankCon.getContractversion();
	        // A null version is treated as version 0 and stored as such. Writing pk_basecontract
	        // lets later versions find this contract, since UnApproveAction looks up earlier
	        // versions by pk_basecontract and contractversion.
	        if (version == null || version.intValue() == 0) {
	            voBankCon.setContractversion(new Integer(0));
	            voBankCon.setPk_basecontract(voBankCon.getPrimaryKey());
	            getHYSuperDMO().update(voBankCon);
	        }
	        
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

    public AggregatedValueObject beforeSaveBill(AggregatedValueObject vo) throws CCBusinessException, CCBusinessRuntimeException {
        BankContractVO voBank = (BankContractVO) vo.getParentVO();
		try{
	        // A number is fetched when the key or the bill number is empty, so a saved bill that
	        // already has both keeps its number.
	        if (voBank.getPrimaryKey() == null || voBank.getPrimaryKey().trim().length() == 0 || voBank.getVbillno() == null || voBank.getVbillno().equals("")) {
	            IBillcodeRuleService billcodeRuleService = (IBillcodeRuleService) NCLocator.getInstance().lookup(IBillcodeRuleQryService.class.getName());
	            voBank.setVbillno(billcodeRuleService.getBillCode_RequiresNew("36CU", voBank.getPk_corp(), null, null));
	        }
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


    private HYSuperDMO getHYSuperDMO() throws Exception {
        if (m_spDMO == null) {
            m_spDMO = new HYSuperDMO();
        }
        return m_spDMO;
    }

    /**
     * Doubles single quotes so keys and unit codes can be placed inside quoted SQL literals; null
     * stays null.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
