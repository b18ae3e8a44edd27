/*
 * Template for applying, releasing and undoing the release of credit ration usage for one business
 * document. dealApply, dealRelease and dealUnRelease share one pattern. Each locks the business
 * keys and the contract that holds the ration, requires the business system's parameters to be set
 * up, and asks the control parameters whether this request is controlled. It then runs subclass
 * hooks, saves or evaluates the amount, updates the ration status in afterApply, and frees both
 * locks in finally. The ration data comes from the constructor; the save, parameter and DMO
 * helpers are created on first use and then reused.
 */
package nc.bs.cc.control;

import java.util.Map;

import nc.bs.cc.controlparam.ControlParamImpl;
import nc.bs.cc.controlparam.IControlParam;
import nc.bs.cc.controlsave.IControlSave;
import nc.bs.cc.cotrolref.ControlRefNoUse;
import nc.bs.cc.cotrolref.ControlRefReUse;
import nc.bs.cc.cotrolref.ControlRefRel;
import nc.bs.cc.cotrolref.ControlRefUse;
import nc.bs.cc.cotrolref.IControlRef;
import nc.bs.cc.rationcontrol.DealBankStatus;
import nc.bs.cc.rationcontrol.DealInnerStatus;
import nc.bs.cc.rationcontrol.IdealRationStatus;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.control.DefaultReturnVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

public abstract class AbstractCredit implements ICcControlCredit {

    /**
     * Every deal method reads this field before locking, so instances that run them must be built
     * with the one-argument constructor.
     */
    protected RationControlVO controlvo;

    /**
     * Filled on first use by getCompSave through reflection.
     */
    protected IControlSave compsave;

    protected IControlParam compparam;

    private HYSuperDMO m_hyDmo = null;

    /**
     * Starts as a DefaultReturnVO; setReturnVo can replace it.
     */
    private ICcReturn returnVo = new DefaultReturnVO();

    /**
     * Holds the result of the last checkControl call; it is true until the first check.
     */
    private boolean m_bControl = true;

	private static final long serialVersionUID = 1L;
   /**
     * AbstractCredit 构造子注解。 
     */
    public AbstractCredit(RationControlVO controlvo) {
        this.controlvo = controlvo;
    }

    /**
     * AbstractCredit 构造子注解。
     */
    public AbstractCredit() {

    }

    public void dealApply(ICcControl ccvo) throws CcControlException,
            CcCustomizeException, CcHintException, CCBusinessRuntimeException {
        CcBusDataLock lock = new CcBusDataLock();

        // The reference key is locked as well only when it is exactly 20 characters; otherwise
        // only the business key is locked.
        String[] lockpks = null;
        if (ccvo.getBusRefPK() != null && ccvo.getBusRefPK().length() == 20) {
            lockpks = new String[] { ccvo.getBusPK(), ccvo.getBusRefPK() };
        } else {
            lockpks = new String[] { ccvo.getBusPK() };
        }
        //添加合同锁
        CcContractLock cLock = new CcContractLock();
        // The contract lock key is the ration key if it is non-empty, otherwise the bank control's
        // base contract. If neither exists, the key stays null and CcContractLock.lock locks
        // nothing.
        String[] cLockPK = null;
        if (controlvo.getPk_ration() != null
                && !controlvo.getPk_ration().equals("")) {
            //通过授信额度所在的合同进行加锁
            cLockPK = new String[] { controlvo.getPk_ration() };
        } else if (controlvo.getBankControlVO() != null
                && controlvo.getBankControlVO().getPk_basecontract() != null
                && !controlvo.getBankControlVO().getPk_basecontract().equals(
                        "")) {
            //通过母合同进行加锁
            cLockPK = new String[] { controlvo.getBankControlVO()
                    .getPk_basecontract() };
        }

        try {
            // The business data lock is taken before the contract lock. A failure at either step
            // throws CCBusinessException, which the generic catch turns into a runtime exception;
            // finally still releases whatever was acquired.
            lock.lock(lockpks);
            //合同加锁
            cLock.lock(cLockPK);
            checkSystemUse(ccvo);
            // Stays zero when the request is a delete or is not controlled, so dealResult then
            // receives 0.
            UFDouble result = new UFDouble(0);
            // 释放签订业务引用
            releaseRefApply(controlvo, ccvo);

            boolean bControl = checkControl(ccvo);

            // 非删除且需要控制时，才启动具体的控制类
            if (!("del".equals(ccvo.getAction())) && bControl) {
                // 先执行各具体子类的校验和处理，并返回金额
                beforeApply(controlvo, ccvo);
                result = dealBusiness(controlvo, ccvo);
            }
            // dealResult and afterApply run in every case, even when the control hooks were
            // skipped.
            dealResult(result, controlvo, ccvo);

            afterApply(controlvo, ccvo);
        } catch (CcHintException ex) {
            throw ex;
        } catch (CcControlException ex) {
            throw ex;
        } catch (CcCustomizeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CCBusinessRuntimeException(ex.getMessage());
        } finally {
            // Each unLock does nothing if its lock was never acquired, so running both here is
            // harmless when locking failed partway.
            lock.unLock();
            cLock.unLock();
        }
    }

    /**
     * @param ccvo
     */
    private boolean checkControl(ICcControl ccvo)
            throws CCBusinessException, CCBusinessRuntimeException {
        // Records the decision in the instance as well, so isBControl reports it after the call.
        boolean bControl = getCompParam().checkControl(ccvo);
        setBControl(bControl);
        return bControl;
    }

    /**
     * @param ccvo
     */
    public void dealRelease(ICcControl ccvo) throws CcControlException,
            CcCustomizeException, CcHintException, CCBusinessRuntimeException {
        CcBusDataLock lock = new CcBusDataLock();

        String[] lockpks = null;
        if (ccvo.getBusRefPK() != null && ccvo.getBusRefPK().length() == 20) {
            lockpks = new String[] { ccvo.getBusPK(), ccvo.getBusRefPK() };
        } else {
            lockpks = new String[] { ccvo.getBusPK() };
        }
        //添加合同锁
        CcContractLock cLock = new CcContractLock();
        String[] cLockPK = null;
        if (controlvo.getPk_ration() != null
                && !controlvo.getPk_ration().equals("")) {
            //通过授信额度所在的合同进行加锁
            cLockPK = new String[] { controlvo.getPk_ration() };
        } else if (controlvo.getBankControlVO() != null
                && controlvo.getBankControlVO().getPk_basecontract() != null
                && !controlvo.getBankControlVO().getPk_basecontract().equals(
                        "")) {
            //通过母合同进行加锁
            cLockPK = new String[] { controlvo.getBankControlVO()
                    .getPk_basecontract() };
        }

        try {
            lock.lock(lockpks);
            //合同加锁
            cLock.lock(cLockPK);
            checkSystemUse(ccvo);
            boolean bControl = checkControl(ccvo);
            // The release check runs only when the request is controlled, but the release is
            // always saved and the status always updated.
            if (bControl) {
                checkRelease(controlvo, ccvo);
            }
            // If getCompSave could not load its class it returns null, and the resulting exception
            // is wrapped by the generic catch.
            getCompSave().saveControlRelease(new ICcControl[] { ccvo });

            afterApply(controlvo, ccvo);
        } catch (CcHintException ex) {
            throw ex;
        } catch (CcControlException ex) {
            throw ex;
        } catch (CcCustomizeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CCBusinessRuntimeException(ex.getMessage());
        } finally {
            lock.unLock();
            cLock.unLock();
        }
    }

    /**
     * Subclasses run their control logic here and return the amount that dealResult then
     * evaluates.
     */
    protected abstract UFDouble dealBusiness(RationControlVO controlvo,
            ICcControl ccvo) throws CcControlException, CcCustomizeException,
            CcHintException, CCBusinessRuntimeException, CCBusinessException;

    protected abstract void dealResult(UFDouble result,
            RationControlVO controlvo, ICcControl ccvo)
            throws CcControlException, CcCustomizeException, CcHintException,
            CCBusinessRuntimeException, CCBusinessException;

    /**
     * 释放时的额外校验
     * 
     * @param controlvo
     * @param ccvo
     * @throws CCBusinessException
     */
    protected abstract void checkRelease(RationControlVO controlvo,
            ICcControl ccvo) throws CCBusinessException;

    /**
     * Extra check for undoing a release; dealUnRelease calls it after checkRelease, and only for
     * controlled requests.
     */
    protected abstract void checkUnRelease(RationControlVO controlvo,
            ICcControl ccvo) throws CCBusinessException;
    
    /**
     * 前期校验
     * 
     * @param controlvo
     * @param ccvo
     * @throws CCBusinessException
     */
    protected abstract void beforeApply(RationControlVO controlvo,
            ICcControl ccvo) throws CCBusinessException;

    /**
     * 按内部/银行授信更新额度状态
     * 
     * @param ccvo
     * @param controlvo
     * @throws CCBusinessException
     */
    protected void afterApply(RationControlVO controlvo, ICcControl ccvo)
            throws CCBusinessException {
        IdealRationStatus dealtool = null;
        // Credit type 0 takes the inner ration status handler; any other value takes the bank
        // handler.
        if (ccvo.getCcType() == 0) {
            dealtool = new DealInnerStatus();
        } else {
            dealtool = new DealBankStatus();
        }
        if (dealtool == null) {
            return;
        }
        // Only the action "add" takes the apply-status path; every other action, "del" included,
        // updates the status as a deletion.
        if (ccvo.getAction().equals("add")) {
            dealtool.updateAppStatus(controlvo, ccvo);
        } else {
            dealtool.updateDelStatus(controlvo, ccvo);
        }
    }

    /**
     * 释放签订业务引用
     * 
     * @param ccvo
     * @throws CCBusinessException
     */
    protected abstract void releaseRefApply(RationControlVO controlvo,ICcControl ccvo)
            throws CCBusinessException;

    /**
     * 获得组件的单据引用写回，供本身单据的上游方面参照
     */
    protected IControlRef compref;

    /**
     * Picks the reference writeback for the action pair and also stores it in compref. Use+add
     * gives ControlRefUse, use+del gives ControlRefReUse, and rel+add gives ControlRefRel. Any
     * other pair, or a reference key that is not 20 characters, gives ControlRefNoUse; for
     * example, rel+del gives ControlRefNoUse.
     */
    protected IControlRef getCompRef(ICcControl ccvo)
            throws CCBusinessException, CCBusinessRuntimeException {
        if (ccvo.getBusRefPK() != null && ccvo.getBusRefPK().length() == 20) {
            // 使用, 新增
            if (ccvo.getActionType().equals("use")
                    && ccvo.getAction().equals("add")) {
                compref = new ControlRefUse();
            }
            // 使用, 删除
            else if (ccvo.getActionType().equals("use")
                    && ccvo.getAction().equals("del")) {
                compref = new ControlRefReUse();
            }
            //在那个单据使用了，把那个单据的信息，写回所签订的业务单据
            else if (ccvo.getActionType().equals("rel")
                    && ccvo.getAction().equals("add")) {
                compref = new ControlRefRel();
            } else {
                compref = new ControlRefNoUse();
            }
        } else {
            compref = new ControlRefNoUse();
        }

        return compref;
    }

    protected IControlRef writebackref;

    /**
     * 与getCompRef相同，但不检查引用主键
     */
    protected IControlRef getWriteBackRef(ICcControl ccvo)
            throws CCBusinessException, CCBusinessRuntimeException {
            // 使用, 新增
            if (ccvo.getActionType().equals("use")
                    && ccvo.getAction().equals("add")) {
                writebackref = new ControlRefUse();
            }
            // 使用, 删除
            else if (ccvo.getActionType().equals("use")
                    && ccvo.getAction().equals("del")) {
                writebackref = new ControlRefReUse();
            }
            //在那个单据使用了，把那个单据的信息，写回所签订的业务单据
            else if (ccvo.getActionType().equals("rel")
                    && ccvo.getAction().equals("add")) {
                writebackref = new ControlRefRel();
            } else {
                writebackref = new ControlRefNoUse();
            }

        return writebackref;
    }

    /**
     * Loads ControlSaveImpl by class name once. If loading fails, the error is only logged and
     * null is returned; the field stays null, so the next call tries again.
     */
    protected IControlSave getCompSave() throws CCBusinessRuntimeException {

        if (compsave == null) {
            try {
                compsave = (IControlSave) Class.forName(
                        "nc.bs.cc.controlsave.ControlSaveImpl").newInstance();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return compsave;
    }

    protected IControlParam getCompParam() throws CCBusinessException,
            CCBusinessRuntimeException {
        if (compparam == null) {
            compparam = new ControlParamImpl();
        }
        return compparam;
    }

    protected boolean checkSystemUse(ICcControl ccvo)
            throws CCBusinessException, CCBusinessRuntimeException {
        // The flag key is the business system code followed by "paraminit"; a system code "XX"
        // reads "XXparaminit". A null map, a missing key or a false value all throw message
        // 000004.
        Map ret = getCompParam().queryControlParam(ccvo);
        String key = ccvo.getBusSys() + "paraminit";

        if (ret == null || ret.get(key) == null
                || ((UFBoolean) ret.get(key)).booleanValue() == false) {
            throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface", "UPPccinterface-000004"));
        }

        return true;
    }

    /**
     * @return ICcReturn
     */
    public ICcReturn getReturnVo() {
        return returnVo;
    }

    /**
     * @param returnVo
     */
    public void setReturnVo(ICcReturn returnVo) {
        this.returnVo = returnVo;
    }
    
    /**
     * Creates the DMO once; a constructor failure becomes CCBusinessRuntimeException and the next
     * call tries again.
     */
    public HYSuperDMO getHyDmo() throws CCBusinessRuntimeException {
        if (m_hyDmo == null) {
            try {
                m_hyDmo = new HYSuperDMO();
            } catch (Exception ex) {
                throw new CCBusinessRuntimeException(ex.getMessage());
            }
        }
        return m_hyDmo;
    }

	/**
	 * @return RationControlVO
	 */
	public RationControlVO getControlvo() {
		return controlvo;
	}

    /**
     * @param ccvo
     */
    public void dealUnRelease(ICcControl ccvo) throws CcControlException,
            CcCustomizeException, CcHintException, CCBusinessRuntimeException {
        // Same locking as dealApply. A controlled request must pass both release checks before the
        // undo is saved, and afterApply updates the status.
        CcBusDataLock lock = new CcBusDataLock();

        String[] lockpks = null;
        if (ccvo.getBusRefPK() != null && ccvo.getBusRefPK().length() == 20) {
            lockpks = new String[] { ccvo.getBusPK(), ccvo.getBusRefPK() };
        } else {
            lockpks = new String[] { ccvo.getBusPK() };
        }
        //添加合同锁
        CcContractLock cLock = new CcContractLock();
        String[] cLockPK = null;
        if (controlvo.getPk_ration() != null
                && !controlvo.getPk_ration().equals("")) {
            //通过授信额度所在的合同进行加锁
            cLockPK = new String[] { controlvo.getPk_ration() };
        } else if (controlvo.getBankControlVO() != null
                && controlvo.getBankControlVO().getPk_basecontract() != null
                && !controlvo.getBankControlVO().getPk_basecontract().equals(
                        "")) {
            //通过母合同进行加锁
            cLockPK = new String[] { controlvo.getBankControlVO()
                    .getPk_basecontract() };
        }

        try {
            lock.lock(lockpks);
            //合同加锁
            cLock.lock(cLockPK);
            checkSystemUse(ccvo);
            boolean bControl = checkControl(ccvo);
            if (bControl) {
                checkRelease(controlvo, ccvo);

                checkUnRelease(controlvo, ccvo);

            }
            getCompSave().saveControlUnRelease(new ICcControl[] { ccvo });

            afterApply(controlvo, ccvo);
        } catch (CcHintException ex) {
            throw ex;
        } catch (CcControlException ex) {
            throw ex;
        } catch (CcCustomizeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CCBusinessRuntimeException(ex.getMessage());
        } finally {
            lock.unLock();
            cLock.unLock();
        }
    }

    /**
     * @return bControl
     */
    public boolean isBControl() {
        return m_bControl;
    }

    /**
     * @param control
     *            boolean
     */
    public void setBControl(boolean control) {
        m_bControl = control;
    }

}
