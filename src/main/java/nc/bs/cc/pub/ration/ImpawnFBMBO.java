/*
 * Connects contract guarantee lines to a bill-module class that is loaded by name and called
 * through reflection. The bill object and its two Method handles are created on first use and
 * cached in instance fields, so one instance reuses them across calls. reclaimImpawn walks the
 * guarantee child table. For each line whose data source is the bill source, it passes the
 * collateral's other-system key and the contract header key to the bill module's reclaim method.
 * Exceptions raised inside an invoked method are unwrapped, so the bill module's own error is what
 * reaches reclaimImpawn. That method maps BusinessException to CCBusinessException and anything
 * else to CCBusinessRuntimeException.
 */
package nc.bs.cc.pub.ration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import nc.bs.bd.CorpBO;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.itf.uap.bd.cust.ICuBasDocQry;
import nc.vo.bd.b08.CustBasVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.AuditContext;
import nc.vo.cc.pub.ration.ContractGuaVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.trade.pub.IExAggVO;

public class ImpawnFBMBO {
	private static final long serialVersionUID = 6347187304390835832L;
	
    /**
     * Created once by getFBMBO and shared by both method lookups.
     */
    private Object fbmbo = null;

    /**
     * Both handles are looked up on the runtime class of fbmbo and kept after the first successful
     * lookup.
     */
    private Method borrowImpawnMethod = null;
    private Method reclaimImpawnMethod = null;
    
    /**
     * Looked up by interface name on first use in getCubasdocService.
     */
    private ICuBasDocQry cuBasDocQryService = null;
    

	/**
	 * A key of exactly four characters is resolved through CorpBO as a company, using the first
	 * result's unit name. Any other non-null key is resolved as a customer base document. A null
	 * key yields the empty string.
	 */
	private String getNameByPk(String pk)
	    throws CCBusinessException, CCBusinessRuntimeException {
	    CorpBO corpbo = new CorpBO();
	    String name = "";
	    CustBasVO custvo = null;
	    try {
	        if (pk != null) {
	            if (pk.length() == 4) {
	                name =
	                    corpbo.queryAll(pk)[0].getUnitname();
	            } else {
	                custvo =
	                    ((CustBasVO)getCubasdocService().findCubasdocVOByPK(pk).getCustBasVO());
	                name = custvo.getCustname();
	            }
	        }
	        return name;
	    } catch (BusinessException ex) {
	        Logger.error(ex.getMessage(), ex);
	        // A BusinessException from either lookup keeps its message. Anything else, such as an
	        // empty company result, becomes CCBusinessRuntimeException.
	        throw new CCBusinessException(ex.getMessage());
	    } catch (Exception ex) {
	        Logger.error(ex.getMessage(), ex);
	        throw new CCBusinessRuntimeException(ex.getMessage());
	    }
	}

    
    /**
     * 将抵债物回占
     */
    public void reclaimImpawn(
            AggregatedValueObject vo,
            AuditContext auditContext)
        throws CCBusinessException, CCBusinessRuntimeException {
        try {
            //获取实体担保信息担保记录
            ContractGuaVO[] voGua =
                (ContractGuaVO[]) ((IExAggVO)vo).getTableVO(auditContext.getGuaTableName());

            if (voGua != null) {
                //循环依次将来源于单据的抵债物信息回占
                for (int i = 0; i < voGua.length; i++) {
                    //只处理来源于单据的抵债物信息
                    if (voGua[i].getDatasource().equals(AuditContext.DSBILL)) {
                        //回占抵债物
                        invokeReclaimImpawnMethod(
                            voGua[i].getImpawnVO().getPk_othersys(),
                            vo.getParentVO().getPrimaryKey());
                    }
                }
            }
        } catch (BusinessException ex) {
            // Because the invoke helper rethrows the bill module's own exception, a
            // BusinessException raised there is mapped here with its message.
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessException(ex.getMessage());
        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessRuntimeException(ex.getMessage());
        }
    }
	
    private ICuBasDocQry getCubasdocService() throws ComponentException {
        if (cuBasDocQryService == null) {
            cuBasDocQryService =
                (ICuBasDocQry) NCLocator.getInstance().lookup(ICuBasDocQry.class.getName());
        }
        return cuBasDocQryService;
    }
    
    /**
     * 按类名加载票据业务对象并缓存
     */
    private Object getFBMBO() throws BusinessException {
        try {
            if (fbmbo == null) {
                // If loading or instantiating the class fails, the error is reported as a
                // localized BusinessException and the field stays null, so the next call tries
                // again.
                fbmbo = Class.forName("nc.bs.fbm.m17.FbmPjBO").newInstance();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            throw new BusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("36244010", "UPP36244010-000011"));
        }
        return fbmbo;
    }
    
    /**
     * 将抵债物在票据模块中占用
     */
    private void invokeBorrowImpawnMethod(AggregatedValueObject avo)
            throws Exception {
        // A lookup failure surfaces as CCBusinessException or CCBusinessRuntimeException before
        // anything is invoked.
        Method ammethod = getBorrowImpawnMethod();

        //调用接口
        try {
            ammethod.invoke(getFBMBO(), new Object[] {avo});
        } catch (InvocationTargetException ex) {
            // The bill module's own exception is passed on, not its reflective wrapper.
            throw ex.getTargetException() instanceof Exception ? (Exception) ex.getTargetException() : ex;
        }
    }

    private Method getBorrowImpawnMethod() throws CCBusinessException, CCBusinessRuntimeException {
        try {
            if (borrowImpawnMethod == null) {
                // getMethod finds only public methods, so a missing
                // interfaceForPjdy(AggregatedValueObject) throws NoSuchMethodException, which
                // becomes CCBusinessRuntimeException. If the bill object cannot be created, a
                // localized CCBusinessException is raised instead.
                borrowImpawnMethod = getFBMBO().getClass().getMethod(
                        "interfaceForPjdy", new Class[] { AggregatedValueObject.class });
            }
        } catch (BusinessException ex) {
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("36244010", "UPP36244010-000012"));

        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessRuntimeException(ex.getMessage());
        }

        return borrowImpawnMethod;
    }    
    
    /**
     * 将来源于单据的抵债物在票据模块中回占
     */
    private void invokeReclaimImpawnMethod(String strPk_Pjzb, String strPk_Ly)
            throws Exception {
        //获取BS方法
        Method bsmethod = getReclaimImpawnMethod();

        //调用
        try {
            // Argument order follows the lookup: the collateral's other-system key first, then the
            // source contract key.
            bsmethod.invoke(getFBMBO(), new Object[] { strPk_Pjzb, strPk_Ly });
        } catch (InvocationTargetException ex) {
            // The bill module's own exception is passed on, not its reflective wrapper.
            throw ex.getTargetException() instanceof Exception ? (Exception) ex.getTargetException() : ex;
        }
    }

    private Method getReclaimImpawnMethod() throws CCBusinessException, CCBusinessRuntimeException {
        try {
            if (reclaimImpawnMethod == null) {
                // Same lazy pattern for the two-String reclaim method. Failures map to a localized
                // CCBusinessException when the bill object cannot be created, and to
                // CCBusinessRuntimeException otherwise.
                reclaimImpawnMethod = getFBMBO()
                        .getClass()
                        .getMethod("interfaceForDyhsByLy",
                                new Class[] { String.class, String.class });
            }
        } catch (BusinessException ex) {
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("36244010", "UPP36244010-000013"));
        } catch (Exception ex) {
            Logger.error(ex.getMessage(), ex);
            throw new CCBusinessRuntimeException(ex.getMessage());
        }

        return reclaimImpawnMethod;
    }
}
