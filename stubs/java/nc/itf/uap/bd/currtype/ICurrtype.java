// Stand-in for the platform: currency documents (CurrtypeImpl reads bd_currtype).
package nc.itf.uap.bd.currtype;

import nc.vo.bd.b20.CurrtypeVO;
import nc.vo.pub.BusinessException;

public interface ICurrtype {

	/** The currency with the key, null when there is none. */
	CurrtypeVO findCurrtypeVOByPK(String pk_currtype) throws BusinessException;
}
