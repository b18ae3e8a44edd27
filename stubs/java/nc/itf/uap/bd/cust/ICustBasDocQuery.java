// Stand-in for the platform: customer documents (CubasdocQryImpl reads bd_cubasdoc).
package nc.itf.uap.bd.cust;

import nc.vo.bd.b08.CubasdocVO;
import nc.vo.pub.BusinessException;

public interface ICustBasDocQuery {

	/** The customer document with the key, null when there is none. */
	CubasdocVO queryCustBasDocVOByPK(String pk_cubasdoc) throws BusinessException;
}
