// Stand-in for the platform: reads corps from bd_corp.
package nc.bs.bd;

import nc.bs.dao.BaseDAO;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

public class CorpBO {

	/** The corp with the key (an empty array when there is none). */
	public CorpVO[] queryAll(String pk) throws BusinessException {
		CorpVO vo = (CorpVO) new BaseDAO().retrieveByPK(CorpVO.class, pk);
		return vo == null ? new CorpVO[0] : new CorpVO[] { vo };
	}
}
