package nc.vo.cc.pubcurr;

import nc.vo.pub.SuperVO;

/**
 * Currency information for currency choices: the currency's own attributes (columns of the
 * currency document, readable by name) plus the corp's local and auxiliary currency.
 */
public class CcCurrinfoVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private boolean accountflag;
	private String localcurr, fraccurr;

	/** Whether the corp keeps accounts in local and auxiliary currency. */
	public boolean isAccountflag() {return accountflag;}
	public void setAccountflag(boolean v) {accountflag = v;}
	public String getLocalcurr() {return localcurr;}
	public void setLocalcurr(String v) {localcurr = v;}
	public String getFraccurr() {return fraccurr;}
	public void setFraccurr(String v) {fraccurr = v;}
}
