/*
 * Base class for credit ration managers. It leaves applying and releasing a ration to subclasses
 * and gives empty save hooks that subclasses may override. checkData checks a control request
 * field by field. It throws a CcHintException with a localized ccinterface message at the first
 * failure: a null request, a business key that is not exactly 20 characters, a missing start date,
 * or a missing currency.
 */
package nc.bs.cc.control;

import nc.bs.ml.NCLangResOnserver;
import nc.itf.cc.control.ICcRationManage;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public abstract class AbstractCcControlManager implements ICcRationManage {
    public abstract ICcReturn applyCcRation(ICcControl ccvo)
            throws CcControlException, CcCustomizeException, CcHintException,
            CCBusinessException, CCBusinessRuntimeException;

    public abstract ICcReturn releaseCcRation(ICcControl ccvo)
            throws CcControlException, CcCustomizeException, CcHintException,
            CCBusinessException, CCBusinessRuntimeException;

    /**
     * Empty by default, so callers may invoke both save hooks even when a subclass saves nothing.
     */
    public void saveCcApplyData(ICcControl ccvo) throws CCBusinessException,
            CCBusinessRuntimeException{
    }

    public void saveCcReleaseData(ICcControl ccvo) throws CCBusinessException,
            CCBusinessRuntimeException{
    }

    /**
     * Returns true only when every check passes and never returns false; failures are always
     * exceptions. For example, a 19-character business key gives message 000001.
     */
    public boolean checkData(ICcControl ccvo) throws CcHintException {
        // business pk
        if (ccvo == null) {
            throw new CcHintException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface", "UPPccinterface-000000"));
        } else if (ccvo.getBusPK() == null || ccvo.getBusPK().length() != 20) {
            throw new CcHintException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface", "UPPccinterface-000001"));
        }
        // startdate
        else if (ccvo.getStartDate() == null) {
            throw new CcHintException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface", "UPPccinterface-000002"));
        }
        // pk_curr
        else if (ccvo.getPk_curr() == null) {
            throw new CcHintException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface", "UPPccinterface-000003"));
        }
        return true;
    }

}
