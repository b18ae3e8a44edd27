// Stand-in for the platform: bill numbers per bill type and corp (BillcodeRuleImpl keeps them in pub_billcode).
package nc.itf.uap.sfapp;

import nc.vo.pub.BusinessException;

public interface IBillcodeRuleService {

	/** The next bill number of the bill type in the corp; a number given back is reused first. */
	String getBillCode_RequiresNew(String billType, String pk_corp, Object billVo, Object env)
			throws BusinessException;

	/** Gives back the number of a deleted bill, so that the next request reuses it. */
	void returnBillCodeOnDelete(String pk_corp, String billType, String billCode, Object billVo)
			throws BusinessException;
}
