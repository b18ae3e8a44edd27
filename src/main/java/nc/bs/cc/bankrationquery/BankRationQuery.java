/*
 * Looks up bank credit ration records, each joined with its bank contract, that the given user may
 * see, narrowed by a condition the caller supplies. queryDefautVos passes straight to
 * queryBankContractVos. That method asks IFuncPower which companies the user has rights to for the
 * bank ration node, builds one SQL statement, runs it through CcPubQueryBO and casts each row to
 * BankRationQueryVO. getBankContractDMO creates a BankContractDMO on first call and reuses it
 * after that.
 */
package nc.bs.cc.bankrationquery;

import nc.bs.cc.bankcontract.BankContractDMO;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.vo.cc.bankration.BankRationEnum;
import nc.vo.cc.bankration.BankRationQueryVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.RationEnumVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * <p>
 *    银行授信信息查询
 * </p>
 */
public class BankRationQuery
{

	private static final long serialVersionUID = 1L;
    private String[] loanTypes;  
    private BankContractDMO bankContractDMO = null;

	/**
	 * BankRationQuery 构造子注解。
	 */
	public BankRationQuery() {
        loanTypes = RationEnumVO.getLoanTypes();
    }
    
    /**
     * 按查询条件和用户有权限的公司查询银行授信
     * 
     * @return BankRationQueryVO[]
     * @throws CCBusinessException
     */
    public BankRationQueryVO[] queryDefautVos(String strWhere,String pk_user) 
    throws CCBusinessRuntimeException ,CCBusinessException{
        return queryBankContractVos(strWhere,pk_user);
    }
    private BankRationQueryVO[] queryBankContractVos(String strWhere,String pk_user) 
    throws CCBusinessRuntimeException,CCBusinessException{
        BankRationQueryVO[] ret = null;
		IFuncPower iIFuncPower = ((IFuncPower) NCLocator.getInstance().lookup(
		        IFuncPower.class.getName()));
        String[] corps = null;
        try {
            // A permission lookup failure becomes a CCBusinessException that carries only the
            // original message.
            corps = iIFuncPower.queryCorpByUserAndFunc(pk_user, BankRationEnum.nodeKey);
        }
        catch (BusinessException e) {
            throw new CCBusinessException(e.getMessage());
        }
		//得到签约的银行信息，同时排序
        StringBuffer sql=new StringBuffer();
        // The inner select drops logically deleted rows and adds the contract number and bill
        // status as extra columns. isnull(dr,0) counts a null dr as not deleted, so a ration with
        // no matching contract still passes the left join. Wrapping the result under the alias
        // cc_bankration lets strWhere use the joined columns as if they were table columns.
        sql.append(" select * from (select a.*,b.bankcontractid contractno,b.vbillstatus rationstatus from cc_bankration a left join cc_bankcontract b on(a.pk_bankcontract=b.pk_bankcontract) where isnull(a.dr,0)=0 and isnull(b.dr,0)=0 ) cc_bankration");
        // A row is visible if its company is one the user may access, or if its contract has type
        // code GROUP, whatever company that contract belongs to.
        sql.append(" where (pk_corp in ("+PubTool.getInSQLPart(corps,true)+") ");
        sql.append(" or pk_bankcontract in(select pk_bankcontract from cc_bankcontract ");
        // strWhere is put in verbatim inside parentheses, so it must be a complete SQL condition
        // on the aliased columns.
        sql.append("where cctypecode='GROUP' and isnull(dr,0)=0)) and (" + strWhere + ")");
        sql.append(" order by pk_debitunit,pk_bank");
        CcPubQueryBO pubbo=new CcPubQueryBO();
        SuperVO[] retvos=pubbo.queryData(sql.toString(), BankRationQueryVO.class);
        // When the query yields null, the method returns null, not an empty array.
        if (retvos!=null){
            ret=new BankRationQueryVO[retvos.length];
            for (int i=0;i<retvos.length;i++){
                ret[i]=(BankRationQueryVO)retvos[i];
            }
        }
        return ret;
    }

    /**
     * Builds the DMO only once; a constructor failure becomes a runtime exception and leaves the
     * field null, so the next call tries again.
     */
    public BankContractDMO getBankContractDMO() throws CCBusinessRuntimeException {
        if (bankContractDMO == null) {
            try {
                bankContractDMO = new BankContractDMO();
            } catch (Exception ex) {
                throw new CCBusinessRuntimeException(ex.getMessage());
            }
        }
        return bankContractDMO;
    }

}
