// Stand-in for the platform: builds the module's currency-info VOs (CcCurrinfoVO) from the rows of bd_currtype.
package nc.itf.uap.bd.rate;

import java.lang.reflect.Array;
import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.vo.pub.BusinessException;

public class FTSCurrinfoImpl implements IFTSCurrinfo {

	/** The currency-info VO class the module casts the result to: the module's own CcCurrinfoVO. */
	private static final String VO_CLASS = "nc.vo.cc.pubcurr.CcCurrinfoVO";

	/** Currencies are group-wide, so every corp gets all of them; each column becomes an attribute. */
	public Object[] getCurrinfoVOsByProperties(String pk_corp) throws BusinessException {
		Class<?> c;
		try {
			c = Class.forName(VO_CLASS);
		} catch (ClassNotFoundException e) {
			throw new BusinessException(e.getMessage(), e);
		}
		List<?> list = (List<?>) new BaseDAO().executeQuery("select * from bd_currtype order by pk_currtype",
				new BeanListProcessor(c));
		return list.toArray((Object[]) Array.newInstance(c, list.size()));
	}
}
