// Stand-in for the platform: currency information service (FTSCurrinfoImpl reads bd_currtype).
package nc.itf.uap.bd.rate;

import nc.vo.pub.BusinessException;

public interface IFTSCurrinfo {

	/** One currency-info VO per currency; the array's runtime class is the currency-info VO class. */
	Object[] getCurrinfoVOsByProperties(String pk_corp) throws BusinessException;
}
