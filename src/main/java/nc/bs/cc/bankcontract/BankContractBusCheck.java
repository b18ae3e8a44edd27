/*
 * Checks a revised bank contract. When it has a base contract and a version above 0, it loads the
 * stored previous version (version minus one) and collects the bank keys from that version's bank
 * lines. It rejects the revision with a localized business exception unless the new bank table
 * contains every one of those keys, so banks can be added but not dropped. The DMO is created on
 * first use and reused for both queries.
 */
package nc.bs.cc.bankcontract;

import java.util.ArrayList;
import java.util.List;

import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.bankcontract.BankContractEnumVO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.bankcontract.HYContractVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.ration.ContractBankVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class BankContractBusCheck extends nc.bs.trade.combase.HYComBase {
	
	// 单据操作类
	private nc.bs.trade.business.HYSuperDMO m_spDMO = null;
	
	public BankContractBusCheck() {
		super();
		
	}
	
	/**
	 * 信贷额度主表 业务自定义检查。
	 */
	public void doBusCheck(AggregatedValueObject vo) throws nc.vo.cc.pub.exception.CCBusinessException {	    
	    try {
	        BankContractVO voBankCon = (BankContractVO)vo.getParentVO();
	        Object pk_basecontract = voBankCon.getAttributeValue("pk_basecontract");
	        Integer version = voBankCon.getContractversion();
	        // The new bank keys come from the bank table held in memory on the VO being checked,
	        // while the old ones are read from the database.
	        CircularlyAccessibleValueObject[] newBankvos = ((HYContractVO)vo).getTableVO(nc.vo.cc.bankcontract.BankContractEnumVO.TAB_CODE_BANK);
	        List<String> newPKList = getFieldList(newBankvos, nc.vo.cc.bankcontract.BankContractEnumVO.PK_BANK);
	                
	        // A missing base contract or a version of 0 skips the check. For example, version 3 is
	        // compared with the stored version 2.
	        if (pk_basecontract != null && pk_basecontract.toString().length()>0 && version != null && version.intValue()>0) {
	            BankContractVO[] bankcontractVO = (BankContractVO[])getHYSuperDMO().queryByWhereClause(BankContractVO.class, "isnull(dr,0) = 0 and pk_basecontract='"+String.valueOf(pk_basecontract).replace("'", "''")+"' and contractversion = "+(version.intValue()-1));
	            if (bankcontractVO!=null && bankcontractVO.length>0) {
                    // If several rows share that version, only the bank lines of the first row are
                    // compared.
                    String pk_bankcontract = bankcontractVO[0].getPrimaryKey();
	                ContractBankVO[] bankvos = (ContractBankVO[])getHYSuperDMO().queryByWhereClause(ContractBankVO.class, " isnull(dr,0) = 0 and pk_parent = '" + String.valueOf(pk_bankcontract).replace("'", "''") + "'");
                    List<String> oldPKList = getFieldList(bankvos, nc.vo.cc.bankcontract.BankContractEnumVO.PK_BANK);
	                // 改版后的银行须包含改版前的全部银行
	                if (!newPKList.containsAll(oldPKList)) {
	                    throw new nc.vo.cc.pub.exception.CCBusinessException(nc.bs.ml.NCLangResOnserver.getInstance().getStrByID("36244010","UPP36244010-000094"));
	                }
	            }
	        }
	    }catch (BusinessException e) {
	        // BusinessExceptions from the DMO queries or getFieldList are rewrapped, keeping only
	        // the message.
	        throw new nc.vo.cc.pub.exception.CCBusinessException(e.getMessage());
	    }
	    
	}
	
    /**
    * 根据VO数组.返回指定字段的非空值列表。
    */
    private List<String> getFieldList(CircularlyAccessibleValueObject[] vos,String fieldname)    throws BusinessException {
        // The array must not be null; an empty one gives an empty list. Null values are skipped,
        // and the rest are compared by their toString text.
        List<String> lstCombineFields = new ArrayList();
        Object objValue = null;
        for (int i = 0; i < vos.length; i++) {        
            objValue = vos[i].getAttributeValue(fieldname);
            if (objValue != null) {
                lstCombineFields.add(objValue.toString());                
            }
        }        
        return lstCombineFields;
    }
    
	private nc.bs.trade.business.HYSuperDMO getHYSuperDMO() throws nc.vo.cc.pub.exception.CCBusinessException {
	    // Created on first use and kept in the field, so later calls on this instance share one
	    // DMO.
	    if(m_spDMO == null) {
	        m_spDMO = new nc.bs.trade.business.HYSuperDMO();                
	        }
	        return m_spDMO;
	}
}
