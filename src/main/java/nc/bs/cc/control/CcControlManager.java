/*
 * Routes each credit-control apply, release and release-undo request either to a direct save or to
 * a system-specific controller, and returns a result with code 0 or code 1. Every entry point
 * first rewrites the request's banks through remakeBusData, then asks the control parameters
 * whether the request is controlled. Uncontrolled requests are stored through ControlSaveImpl,
 * with reference handling on apply and on CDM releases. Controlled ones pass checkData and are
 * handled by a product chosen from the business system. The parameter checker, saver and
 * bank-contract DMO are created lazily on first use and then reused by the same manager instance.
 */
package nc.bs.cc.control;

import java.sql.SQLException;

import nc.bs.cc.bankcontract.BankContractDMO;
import nc.bs.cc.controlparam.ControlParamImpl;
import nc.bs.cc.controlparam.IControlParam;
import nc.bs.cc.controlsave.ControlSaveImpl;
import nc.bs.cc.cotrolref.ControlRefNoUse;
import nc.bs.cc.cotrolref.ControlRefReUse;
import nc.bs.cc.cotrolref.ControlRefRel;
import nc.bs.cc.cotrolref.ControlRefUse;
import nc.bs.cc.cotrolref.IControlRef;
import nc.bs.dao.DAOException;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.DefaultReturnVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcReturn;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;


public class CcControlManager extends AbstractCcControlManager {
  private static final long serialVersionUID = 1L;

  /**
   * Created on the first checkControl call and reused for every later call on this instance.
   */
  protected IControlParam compparam;

  /**
   * Created on the first getCompSave call and shared by all three entry points.
   */
  protected ControlSaveImpl compsave;

  /**
   * Returns false when the parameters say the request is not controlled, which sends callers down
   * the direct-save path.
   */
  private boolean checkControl(ICcControl ccvo)
    throws CCBusinessException, CCBusinessRuntimeException {
    if (compparam == null) {
      compparam = new ControlParamImpl();
    }
    return compparam.checkControl(ccvo);
  }

  protected ControlSaveImpl getCompSave() throws CCBusinessRuntimeException {
    if (compsave == null) {
      compsave = new ControlSaveImpl();
    }
    return compsave;
  }

  /**
   * The handler is chosen only when the reference PK is exactly 20 characters; a null or
   * 19-character PK always gets ControlRefNoUse. Otherwise use+add gives ControlRefUse, use+del
   * gives ControlRefReUse, rel+add gives ControlRefRel, and any other pair gives ControlRefNoUse.
   * With a 20-character PK, action type must be non-null because equals is called on it.
   */
  protected IControlRef getCompRef(ICcControl ccvo)
    throws CCBusinessException, CCBusinessRuntimeException {
    IControlRef compref;
    if (ccvo.getBusRefPK() != null && ccvo.getBusRefPK().length() == 20) {
      if (ccvo.getActionType().equals("use")
        && ccvo.getAction().equals("add")) {
        compref = new ControlRefUse();
      }
      else if (ccvo.getActionType().equals("use")
        && ccvo.getAction().equals("del")) {
        compref = new ControlRefReUse();
      }
      else if (ccvo.getActionType().equals("rel")
        && ccvo.getAction().equals("add")) {
        compref = new ControlRefRel();
      }
      else {
        compref = new ControlRefNoUse();
      }
    }
    else {
      compref = new ControlRefNoUse();
    }
    return compref;
  }

  /**
   * Maps CDM and FBM to CcControlCDM and returns null for any other system, and busSys must be
   * non-null. The entry points call createConcreteProduct on the result directly, so the
   * controlled path expects one of these two systems.
   */
  protected ICcControlProduct getConcreteProduct(ICcControl ccvo)
    throws CCBusinessException {
    ICcControlProduct theICcControlProduct = null;
    String busSys = ccvo.getBusSys();
    if (busSys.equals("CDM") || busSys.equals("FBM")) {
      theICcControlProduct = new CcControlCDM();
    }
    return theICcControlProduct;
  }

  @Override
  public ICcReturn applyCcRation(ICcControl ccvo) throws CcControlException,
      CcCustomizeException, CcHintException, CCBusinessException,
      CCBusinessRuntimeException {
    ICcControlCredit theICcControl = null;
	   remakeBusData(ccvo);
    DefaultReturnVO ret = null;
    // On the uncontrolled path, reference handling runs before the save and the caller gets code
    // 0, without checkData or a product.
    if (!checkControl(ccvo)) {
      getCompRef(ccvo).dealRefApply(ccvo);
      getCompSave().saveControlApply(new ICcControl[] {
        ccvo
      });
      ret = new DefaultReturnVO();
      ret.setReturnCode(0);
      return ret;
    }
    try {
      checkData(ccvo);
      theICcControl = getConcreteProduct(ccvo).createConcreteProduct(ccvo);
      theICcControl.dealApply(ccvo);
      // The cast assumes the product's return VO is a DefaultReturnVO.
      ret = (DefaultReturnVO) theICcControl.getReturnVo();
    }
    catch (CcHintException he) {
        if (ret == null) {
          ret = new DefaultReturnVO();
          ret.setReturnCode(1);
          ret.setReturnMsg(he.getMessage());			
        }	
    }
    catch (CcControlException ex) {
      throw ex;
    }
    catch (CcCustomizeException ex) {
      throw ex;
    }
    catch (CCBusinessException ex) {
      throw ex;
    }
    catch (CCBusinessRuntimeException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw new CCBusinessRuntimeException(ex.getMessage());
    }
    // A null return VO becomes code 0. A product whose isBControl is false also yields code 0 and
    // overrides a hint result: if dealApply throws a hint and isBControl is false, ret goes from
    // code 1 to a fresh code 0.
    if (ret == null || (theICcControl != null && !theICcControl.isBControl())) {
      ret = new DefaultReturnVO();
      ret.setReturnCode(0);
    }
    return ret;
  }

  @Override
  public ICcReturn releaseCcRation(ICcControl ccvo)
    throws CcControlException, CcCustomizeException, CcHintException,
    CCBusinessException, CCBusinessRuntimeException {

    ICcControlCredit theICcControl = null;
	   remakeBusData(ccvo);
    DefaultReturnVO ret = null;
    // Unlike apply, the save runs first, and reference release follows only when the system is
    // CDM, not FBM.
    if (!checkControl(ccvo)) {
      getCompSave().saveControlRelease(new ICcControl[] {
        ccvo
      });
      if (ccvo.getBusSys() != null && ccvo.getBusSys().equals("CDM")) {
        getCompRef(ccvo).dealRefRelease(ccvo);
      }
      ret = new DefaultReturnVO();
      ret.setReturnCode(0);
      return ret;
    }
    try {
      checkData(ccvo);
      theICcControl = getConcreteProduct(ccvo).createConcreteProduct(ccvo);
      theICcControl.dealRelease(ccvo);
      ret = (DefaultReturnVO) theICcControl.getReturnVo();
    }
    catch (CcHintException he) {
        if (ret == null) {
          ret = new DefaultReturnVO();
          ret.setReturnCode(1);
          ret.setReturnMsg(he.getMessage());
        }
    }
    catch (CcControlException ex) {
      throw ex;
    }
    catch (CcCustomizeException ex) {
      throw ex;
    }
    catch (CCBusinessException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw new CCBusinessRuntimeException(ex.getMessage());
    }
    if (ret == null || (theICcControl != null && !theICcControl.isBControl())) {
      ret = new DefaultReturnVO();
      ret.setReturnCode(0);
    }
    return ret;
  }

  public ICcReturn unReleaseCcRation(ICcControl ccvo)
    throws CcControlException, CcCustomizeException, CcHintException,
    CCBusinessException, CCBusinessRuntimeException {
    ICcControlCredit theICcControl = null;
    remakeBusData(ccvo);
    // Action type must be non-null here because equals is called on it.
    if (ccvo.getActionType().equals("rel")
      && ccvo.getAction().equals("del")) {
      // take the business date from the original release record
      String busPK = ccvo.getBusPK() == null ? null : ccvo.getBusPK().replace("'", "''");
      String sql = " pk_busbill='" + busPK
        + "' and action='add' and actiontype='rel' and isnull(dr,0)=0";
      try {
        HYSuperDMO dmo = new HYSuperDMO();
        CcBusDataVO[] voContData = (CcBusDataVO[]) dmo.queryByWhereClause(
          CcBusDataVO.class, sql);
        // When several rows match, only the first row's date is used; when none match, the request
        // keeps its own date.
        if (voContData != null && voContData.length > 0) {
          ccvo.setBusDate(voContData[0].getBusdate());
        }
      }
      catch (DAOException e) {
        throw new CCBusinessException(e);
      }
    }
    DefaultReturnVO ret = null;
    // The uncontrolled undo only saves; no reference handling runs.
    if (!checkControl(ccvo)) {
      getCompSave().saveControlUnRelease(new ICcControl[] {
        ccvo
      });
      ret = new DefaultReturnVO();
      ret.setReturnCode(0);
      return ret;
    }

    try {
      checkData(ccvo);
      theICcControl = getConcreteProduct(ccvo).createConcreteProduct(ccvo);
      theICcControl.dealUnRelease(ccvo);
      ret = (DefaultReturnVO) theICcControl.getReturnVo();
    }
    catch (CcHintException he) {
        if (ret == null) {
          ret = new DefaultReturnVO();
          ret.setReturnCode(1);
          ret.setReturnMsg(he.getMessage());
        }
    }
    catch (CcControlException ex) {
      throw ex;
    }
    catch (CcCustomizeException ex) {
      throw ex;
    }
    catch (CCBusinessException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw new CCBusinessRuntimeException(ex.getMessage());
    }
    if (ret == null || (theICcControl != null && !theICcControl.isBControl())) {
      ret = new DefaultReturnVO();
      ret.setReturnCode(0);
    }
    return ret;
  }


  /**
   * Sets billcode on every cc_busdata row with the given pk_bill and returns the int that
   * executeUpdateSQL reports. An SQLException becomes a CCBusinessException with only its message.
   */
  public int syncBillCode(String pk_bill, String newBillCode)
    throws CCBusinessException {
    // quotes are doubled so the values stay inside the SQL literals
    String safeBillCode = newBillCode == null ? null : newBillCode.replace("'", "''");
    String safePkBill = pk_bill == null ? null : pk_bill.replace("'", "''");
    try {
      return getBankContractDMO().executeUpdateSQL(
        "update cc_busdata set billcode ='" + safeBillCode
          + "' where pk_bill = '" + safePkBill + "'");
    }
    catch (SQLException e) {
      throw new CCBusinessException(e.getMessage());
    }
  }

  /**
   * Built on the first getBankContractDMO call and reused afterwards; both syncBillCode and
   * remakeBusData reach it through the getter.
   */
  private BankContractDMO bankContractDMO = null;

  public BankContractDMO getBankContractDMO() throws CCBusinessRuntimeException {
    if (bankContractDMO == null) {
      try {
        bankContractDMO = new BankContractDMO();
      }
      catch (Exception ex) {
        throw new CCBusinessRuntimeException(ex.getMessage());
      }

    }
    return bankContractDMO;
  }

  // keeps the detail bank and replaces the loan bank by the contract's bank
  private void remakeBusData(ICcControl ccvo) throws CCBusinessException {

	// Looks up contracts by currency, business date text, subtype, loan bank, detail type and
	// debit unit. getBusDate must be non-null because toString is called on it. Because the loan
	// bank is overwritten, running this twice on one request would store the replaced bank as the
	// detail bank.
	BankContractVO[] vosBank = getBankContractDMO().getBankContract(ccvo.getPk_curr(), ccvo.getBusDate().toString(), ccvo.getCcSubType(), null, (new String[]{ccvo.getLoanBank()}), ccvo.getBusDetailType(), ccvo.getDebitUnit(),ccvo.getDebitUnitFlag());
	   String pk_bankdetail = ccvo.getLoanBank();
		ccvo.setBankDetail(pk_bankdetail);
		
		// With no matching contract the loan bank stays as given, so the detail bank and the loan
		// bank end up equal.
		if(vosBank != null && vosBank.length>0) {
			ccvo.setLoanBank(vosBank[0].getPk_bank());
		}
  }
}
