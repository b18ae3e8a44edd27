/*
 * A mutable bean implementing ICcControl, so a business module can fill a credit-control request
 * field by field and pass it to code such as BusDataAdapter. Apart from storage, its only
 * behaviour is creating the additional-field map lazily the first time it is asked for.
 */
package nc.vo.cc.control;

import java.util.HashMap;
import java.util.Map;

import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/** Plain bean implementation of ICcControl. */
public class DefaultCcControlVO implements ICcControl {
	private static final long serialVersionUID = 1L;

	private String busPK, busRefPK, action, actionType, ccSubType, busSys, busType, busSubType,
			busDetailType, pk_curr, debitUnit, loanBank, bankDetail;
	/**
	 * These are primitive ints, so when unset they read as 0. Per ICcControl, 0 means an inner
	 * ration and a customer basdoc debit unit, not "unknown".
	 */
	private int ccType, debitUnitFlag;
	/**
	 * BusDataAdapter copies this as the ration of cc_busdata without changing its sign.
	 */
	private UFDouble ccAmount;
	private UFDate startDate, busDate;
	/**
	 * This raw Map is null until getAddtionalField first runs. There is no setter, so entries such
	 * as CONTROL can only be added through the map that method returns.
	 */
	private Map addtionalField;

	public String getBusPK() {return busPK;}
	public void setBusPK(String v) {busPK = v;}
	public String getBusRefPK() {return busRefPK;}
	public void setBusRefPK(String v) {busRefPK = v;}
	public String getAction() {return action;}
	public void setAction(String v) {action = v;}
	public String getActionType() {return actionType;}
	public void setActionType(String v) {actionType = v;}
	public int getCcType() {return ccType;}
	public void setCcType(int v) {ccType = v;}
	public String getCcSubType() {return ccSubType;}
	public void setCcSubType(String v) {ccSubType = v;}
	public String getBusSys() {return busSys;}
	public void setBusSys(String v) {busSys = v;}
	public String getBusType() {return busType;}
	public void setBusType(String v) {busType = v;}
	public String getBusSubType() {return busSubType;}
	public void setBusSubType(String v) {busSubType = v;}
	public String getBusDetailType() {return busDetailType;}
	public void setBusDetailType(String v) {busDetailType = v;}
	public UFDouble getCcAmount() {return ccAmount;}
	public void setCcAmount(UFDouble v) {ccAmount = v;}
	public UFDate getStartDate() {return startDate;}
	public void setStartDate(UFDate v) {startDate = v;}
	public UFDate getBusDate() {return busDate;}
	public void setBusDate(UFDate v) {busDate = v;}
	public String getPk_curr() {return pk_curr;}
	public void setPk_curr(String v) {pk_curr = v;}
	public String getDebitUnit() {return debitUnit;}
	public void setDebitUnit(String v) {debitUnit = v;}
	public int getDebitUnitFlag() {return debitUnitFlag;}
	public void setDebitUnitFlag(int v) {debitUnitFlag = v;}
	public String getLoanBank() {return loanBank;}
	public void setLoanBank(String v) {loanBank = v;}
	public String getBankDetail() {return bankDetail;}
	public void setBankDetail(String v) {bankDetail = v;}

	/**
	 * Creating the map on demand keeps ICcControl's promise of a non-null map that BusDataAdapter
	 * can call get("CONTROL") on. Later calls return the same instance, so a caller's puts stay
	 * visible.
	 */
	public Map getAddtionalField() {
		if (addtionalField == null)
			addtionalField = new HashMap();
		return addtionalField;
	}
}
