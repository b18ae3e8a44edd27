// Stand-in for the platform: reads a customer document from bd_cubasdoc, for both customer services.
package nc.itf.uap.bd.cust;

import nc.bs.dao.BaseDAO;
import nc.vo.bd.b08.CubasdocVO;
import nc.vo.bd.b08.CustBasVO;
import nc.vo.pub.BusinessException;

public class CubasdocQryImpl implements ICustBasDocQuery, ICuBasDocQry {

	public CubasdocVO queryCustBasDocVOByPK(String pk_cubasdoc) throws BusinessException {
		CustBasVO vo = (CustBasVO) new BaseDAO().retrieveByPK(CustBasVO.class, pk_cubasdoc);
		return vo == null ? null : new CubasdocVO(vo);
	}

	public CubasdocVO findCubasdocVOByPK(String pk_cubasdoc) throws BusinessException {
		return queryCustBasDocVOByPK(pk_cubasdoc);
	}
}
