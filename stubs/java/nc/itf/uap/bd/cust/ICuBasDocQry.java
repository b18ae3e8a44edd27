// Stand-in for the platform: customer documents, a second service name (CubasdocQryImpl reads bd_cubasdoc).
package nc.itf.uap.bd.cust;

import nc.vo.bd.b08.CubasdocVO;
import nc.vo.pub.BusinessException;

public interface ICuBasDocQry {

	/** The customer document with the key, null when there is none. */
	CubasdocVO findCubasdocVOByPK(String pk_cubasdoc) throws BusinessException;
}
