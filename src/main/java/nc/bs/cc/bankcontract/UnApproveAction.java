/*
 * Hooks run around unapproving a bank credit contract. beforeUnApprove releases the contract's
 * assurance and, for a later version (contractversion above 0), takes the assurance back for the
 * version just before it. afterUnApprove deletes the contract's credit line records and, for a
 * later version, rebuilds the previous version's lines from its stored detail tables and inserts
 * them. A null version, or one not above 0, goes through the NewVersion hooks, which return the
 * aggregate unchanged. Business exceptions are logged and rethrown; other exceptions are wrapped
 * in CCBusinessRuntimeException.
 */
package nc.bs.cc.bankcontract;

import java.util.Map;

import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.logging.Logger;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;

public class UnApproveAction extends HYComBase {

    /**
     * Lazily created by getHYSuperDMO and shared by every query, delete and insert of this
     * instance.
     */
    private HYSuperDMO m_spDMO = null;

    public AggregatedValueObject beforeUnApprove(AggregatedValueObject vo) throws CCBusinessException, CCBusinessRuntimeException {
		try{
	 		BankContractBO assureBo = new BankContractBO(); 	
	 		// Release comes first, so the assurance held by the version being unapproved is freed
	 		// before the previous version takes its own back.
	 		vo=assureBo.releaseAssure(vo);
	        // 后续版本
	        BankContractVO voBankCon = (BankContractVO) vo.getParentVO();
	        if (voBankCon.getContractversion() != null && voBankCon.getContractversion().intValue() > 0) {
	            vo = beforeUnApproveOldVersion(vo);
	        } else {
	            vo = beforeUnApproveNewVersion(vo);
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

    /**
     * Version 0 needs no work before unapproval beyond the release already done.
     */
    public AggregatedValueObject beforeUnApproveNewVersion(AggregatedValueObject vo) throws Exception {
        return vo;
    }

    // 处理老版本
    public AggregatedValueObject beforeUnApproveOldVersion(AggregatedValueObject vo) throws Exception {
        // The previous version is the undeleted row sharing pk_basecontract whose contractversion
        // is one lower; for example, version 2 looks up version 1. If none is found nothing is
        // taken back, and if several match only the first is used.
        BankContractBO assureBo = new BankContractBO();
        GuarantyBO guaratyBo = new GuarantyBO();
        BankContractVO bankVo = (BankContractVO) vo.getParentVO();
        // 查询上一版本
        SuperVO[] lastContract = getHYSuperDMO().queryByWhereClause(BankContractVO.class,
                " pk_basecontract='" + quote(bankVo.getPk_basecontract()) + "' and isnull(dr,0)=0 and contractversion=" + String.valueOf(bankVo.getContractversion().intValue() - 1));
        if (lastContract != null && lastContract.length > 0) {
            // queryGuarantyInfo returns the previous version's detail tables keyed by name; only
            // the Imp and Gua tables are attached before possessAssure is called on it.
            Map mpGuaraty = guaratyBo.queryGuarantyInfo(lastContract[0].getPrimaryKey());
            // 抽取数据
            HYContractVO lastVo = new HYContractVO();
            lastVo.setParentVO(lastContract[0]);
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_IMP, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Imp"));
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_GUA, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Gua"));
            assureBo.possessAssure(lastVo);
        }
        return vo;
    }

    public AggregatedValueObject afterUnApprove(AggregatedValueObject vo) throws CCBusinessException, CCBusinessRuntimeException {
        BankContractVO voBank = (BankContractVO) vo.getParentVO();
		try{
	        // 删除该合同已有的额度记录
	        getHYSuperDMO().deleteByWhereClause(BankRationQueryVO.class,
	                " pk_bankcontract='" + quote(voBank.getPrimaryKey()) + "' and isnull(dr,0)=0");
	        // 后续版本
	        BankContractVO voBankCon = (BankContractVO) vo.getParentVO();
	        // The deletion above runs for every version, so a version 0 contract is left with no
	        // credit line records, while a later version gets the previous version's records back.
	        if (voBankCon.getContractversion() != null && voBankCon.getContractversion().intValue() > 0) {
	            vo = afterUnApproveOldVersion(vo);
	        } else {
	            vo = afterUnApproveNewVersion(vo);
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

    private AggregatedValueObject afterUnApproveNewVersion(AggregatedValueObject vo) throws Exception {
        return vo;
    }

    // 处理老版本
    private AggregatedValueObject afterUnApproveOldVersion(AggregatedValueObject vo) throws Exception {
        // Uses the same version-minus-one lookup as beforeUnApproveOldVersion, but attaches all
        // five detail tables before queryBankInitData builds credit line records from them; those
        // records are then inserted with insertArray.
        GuarantyBO guaratyBo = new GuarantyBO();
        BankContractVO bankVo = (BankContractVO) vo.getParentVO();
        // 查询上一版本
        SuperVO[] lastContract = getHYSuperDMO().queryByWhereClause(BankContractVO.class, " pk_basecontract='" + quote(bankVo.getPk_basecontract())
                + "' and isnull(dr,0)=0 and contractversion=" + String.valueOf(bankVo.getContractversion().intValue() - 1));
        if (lastContract != null && lastContract.length > 0) {
            Map mpGuaraty = guaratyBo.queryGuarantyInfo(lastContract[0].getPrimaryKey());
            // 抽取数据
            HYContractVO lastVo = new HYContractVO();
            lastVo.setParentVO(lastContract[0]);
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_BANK, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Bank"));
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_LOAN, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Loan"));
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_PLEGE, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Pledge"));
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_IMP, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Imp"));
            lastVo.setTableVO(BankContractEnumVO.TAB_CODE_GUA, (CircularlyAccessibleValueObject[]) mpGuaraty.get("Gua"));
            BankContractBO queryBo = new BankContractBO();
            BankRationQueryVO[] vos = queryBo.queryBankInitData(lastVo);
            getHYSuperDMO().insertArray(vos);
        }
        return vo;
    }

    private HYSuperDMO getHYSuperDMO() throws Exception {
        if (m_spDMO == null) {
            m_spDMO = new HYSuperDMO();
        }
        return m_spDMO;
    }

    /**
     * Doubles single quotes so keys can be embedded in quoted SQL literals; null stays null.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
