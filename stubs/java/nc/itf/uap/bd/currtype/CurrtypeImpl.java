// Stand-in for the platform: reads a currency document from bd_currtype.
package nc.itf.uap.bd.currtype;

import nc.bs.dao.BaseDAO;
import nc.vo.bd.b20.CurrtypeVO;
import nc.vo.pub.BusinessException;

public class CurrtypeImpl implements ICurrtype {

	public CurrtypeVO findCurrtypeVOByPK(String pk_currtype) throws BusinessException {
		return (CurrtypeVO) new BaseDAO().retrieveByPK(CurrtypeVO.class, pk_currtype);
	}
}
