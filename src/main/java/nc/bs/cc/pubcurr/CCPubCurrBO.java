/*
 * Reads currency settings for a company from system parameters and the currency-info service: the
 * local currency, whether local-plus-auxiliary accounting is on, and the auxiliary currency.
 * queryCurrInfo combines these and stamps each currency record from the service with the flag and
 * both currency keys. Both services are looked up lazily and cached in instance fields, so one
 * instance reuses them across calls. Each parameter read picks one code for corp "0001" and
 * another for every other corp.
 */
package nc.bs.cc.pubcurr;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.itf.uap.bd.rate.IFTSCurrinfo;
import nc.itf.uap.busibean.ISysInitQry;
import nc.vo.bd.MultiLangTrans;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcurr.CcCurrinfoVO;
import nc.vo.pub.lang.UFBoolean;

/**
 * 金融信管管用到的币种公共方法类
 *  
 *
 */
public class CCPubCurrBO {
    /**
     * Filled on first use by the matching getter; null means the service has not been looked up
     * yet.
     */
    ISysInitQry sysInitService = null;
    IFTSCurrinfo currinfoService = null;

    /**
     * 取的系统参数的服务
     * 
     * @return
     * @throws ComponentException
     */
    private ISysInitQry getSysInitService() throws ComponentException {
        if (this.sysInitService == null) {
            this.sysInitService = (ISysInitQry) NCLocator.getInstance().lookup(
                    ISysInitQry.class.getName());
        }
        return sysInitService;
    }

    /**
     * 币种信息的服务
     * 
     * @return
     * @throws ComponentException
     */
    private IFTSCurrinfo getCurrinfoService() throws ComponentException {
        if (this.currinfoService == null) {
            this.currinfoService = (IFTSCurrinfo) NCLocator.getInstance()
                    .lookup(IFTSCurrinfo.class.getName());
        }
        return currinfoService;
    }

    /**
     * 取得本币PK
     * 
     * @throws CCBusinessRuntimeException
     * @throws CCBusinessException
     */
    public String getPrimaryCurrPK(String strPk_corp)
            throws CCBusinessException, CCBusinessRuntimeException {
        try {
            // strPk_corp must be non-null. Any failure, including a null corp, is logged and
            // rethrown as a checked exception whose text is a localized prefix, a newline, then
            // the cause's message if it is non-empty.
            if (strPk_corp.equals("0001")) {
            	//集团用户
            	return getSysInitService().getPkValue(strPk_corp,
                    "BD211");
            }else{
            	//其他公司默认本币
            	return getSysInitService().getPkValue(strPk_corp,
                    "BD301");
            }
        }
        catch (Exception e) {
            Logger.error(e.getMessage(), e);
            throw new CCBusinessException(MultiLangTrans.getTransStr(
                    "MT7",
                    new String[] {
                        NCLangResOnserver.getInstance()
                                .getStrByID("bdpub", "UC000-0002592")}) + "\n"
                    + (e.getMessage() == null || e.getMessage().length() == 0
                            ? "" : e.getMessage()));
        }
    }

    /**
     * 是否启用了主辅币
     * 
     * @return
     */
    public UFBoolean isPrimaryAndAuxiliary(String strPk_corp)
            throws CCBusinessException, CCBusinessRuntimeException {
        try {
        	UFBoolean ufb;
        	if (strPk_corp.equals("0001")) {
            	//集团用户
        		ufb = getSysInitService().getParaBoolean(strPk_corp,
                        "BD212");
            }else{
            	//其他公司
            	ufb = getSysInitService().getParaBoolean(strPk_corp,
                        "BD302");
            }
            return ufb;
        }
        catch (Exception e) {
            Logger.error(e.getMessage(), e);
            // Unlike the other two lookups, the rethrown message is only the cause's own text.
            throw new CCBusinessException(e.getMessage());
        }

    }

    /**
     * 取得辅币PK，如果没有启用辅币，则返回null
     * 
     * @throws CCBusinessException
     * @throws CCBusinessRuntimeException
     */
    public String getAuxiliaryCurrPK(String strPk_corp)
            throws CCBusinessException, CCBusinessRuntimeException {
        try {
            // The flag is checked first, so when auxiliary accounting is off no auxiliary
            // parameter is read and null is returned. An exception from the flag lookup is caught
            // below and wrapped again.
            if (isPrimaryAndAuxiliary(strPk_corp).booleanValue()) {
            	if (strPk_corp.equals("0001")) {
                	//集团用户
                	return getSysInitService().getPkValue(strPk_corp,
                            "BD213");
                }else{
                	//其他公司辅币
                	return getSysInitService().getPkValue(strPk_corp,
                            "BD303");
                }
                
            }
            return null;
        }
        catch (Exception e) {
            Logger.error(e.getMessage(), e);
            throw new CCBusinessException(MultiLangTrans.getTransStr(
                    "MT7",
                    new String[] {
                        NCLangResOnserver.getInstance()
                                .getStrByID("bdpub", "UC000-0003946")}) + "\n"
                    + (e.getMessage() == null || e.getMessage().length() == 0
                            ? "" : e.getMessage()));
        }
    }

    /**
     * 查询账户币种信息，用于币种下拉的各场合
     * @param pk_corp
     * @return
     * @throws CCBusinessException
     * @throws CCBusinessRuntimeException
     */
    public CcCurrinfoVO[] queryCurrInfo(String pk_corp)
            throws CCBusinessException, CCBusinessRuntimeException {
        try {
            CcCurrinfoVO[] retvos = null;
            // The flag and local currency are read once before the loops, so every record gets the
            // same values.
            UFBoolean accountflag = isPrimaryAndAuxiliary(pk_corp);
            String pk_localcurr = getPrimaryCurrPK(pk_corp);
            // The returned array is cast to CcCurrinfoVO[], and its elements are changed in place
            // before it is returned.
            retvos = (CcCurrinfoVO[]) getCurrinfoService()
                    .getCurrinfoVOsByProperties(pk_corp);
            if (accountflag.booleanValue()) {
                String pk_fraccurr = getAuxiliaryCurrPK(pk_corp);
                for (int i = 0; i < retvos.length; i++) {
                    retvos[i].setAccountflag(true);
                    retvos[i].setLocalcurr(pk_localcurr);
                    retvos[i].setFraccurr(pk_fraccurr);
                }
            }
            else {
                for (int i = 0; i < retvos.length; i++) {
                    retvos[i].setAccountflag(false);
                    retvos[i].setLocalcurr(pk_localcurr);
                    // With auxiliary accounting off, the auxiliary currency is cleared on every
                    // record, so stale values from the service do not remain.
                    retvos[i].setFraccurr(null);
                }
            }

            return retvos;
        }
        catch (Exception e) {
            Logger.error(e.getMessage(), e);
            // Every failure, runtime ones included, becomes a checked exception that keeps the
            // cause.
            throw new CCBusinessException("QueryCurrInfo", e);
        }

    }

}
