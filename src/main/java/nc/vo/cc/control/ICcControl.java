package nc.vo.cc.control;

import java.io.Serializable;
import java.util.Map;

import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

/**
 * One credit-control request from a business module (CDM/FBM): the business bill, the ration
 * it applies for or releases, and its keys. Stored in cc_busdata through BusDataAdapter.
 */
public interface ICcControl extends Serializable {
	/** Business bill PK (20 characters). */
	String getBusPK();

	/** Referenced upstream bill PK. */
	String getBusRefPK();

	/** "add" or "del". */
	String getAction();

	void setAction(String action);

	/** "use" or "rel". */
	String getActionType();

	void setActionType(String actionType);

	/** 0 inner ration, 1 bank credit. */
	int getCcType();

	/** "CORP" or "GROUP". */
	String getCcSubType();

	/** "CDM" or "FBM". */
	String getBusSys();

	/** Business-type PK. */
	String getBusType();

	/** "CDM_SQ", "CDM_HT", "FBM_FK" or "FBM_CD". */
	String getBusSubType();

	/** Loan type. */
	String getBusDetailType();

	void setBusDetailType(String busDetailType);

	UFDouble getCcAmount();

	UFDate getStartDate();

	void setStartDate(UFDate startDate);

	UFDate getBusDate();

	void setBusDate(UFDate busDate);

	String getPk_curr();

	void setPk_curr(String pk_curr);

	String getDebitUnit();

	void setDebitUnit(String debitUnit);

	/** 0 debit unit is a customer basdoc, 1 debit unit is a settlement unit. */
	int getDebitUnitFlag();

	String getLoanBank();

	void setLoanBank(String loanBank);

	String getBankDetail();

	void setBankDetail(String bankDetail);

	/** Mutable, never null; key "CONTROL" holds the control flag ("Y"/"N"). */
	Map getAddtionalField();
}
