// Stand-in for the platform: builds currency-info VOs from the rows of bd_currtype.
package nc.itf.uap.bd.rate;

import java.lang.reflect.Array;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class FTSCurrinfoImpl implements IFTSCurrinfo {

	/** The currency-info VO class the module casts the result to (a subclass of the module's own). */
	private static final String VO_CLASS = "nc.vo.cc.pubcurr.CcCurrinfoVO";

	/** Currencies are group-wide, so every corp gets all of them; each column becomes an attribute. */
	public Object[] getCurrinfoVOsByProperties(String pk_corp) throws BusinessException {
		try (PreparedStatement ps = PersistenceManager.currentConnection().prepareStatement(
				"select * from bd_currtype order by pk_currtype"); ResultSet rs = ps.executeQuery()) {
			Class<?> c = Class.forName(VO_CLASS);
			ResultSetMetaData md = rs.getMetaData();
			List<Object> list = new ArrayList<Object>();
			while (rs.next()) {
				CircularlyAccessibleValueObject vo = (CircularlyAccessibleValueObject) c.newInstance();
				for (int i = 1; i <= md.getColumnCount(); i++)
					vo.setAttributeValue(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				list.add(vo);
			}
			return list.toArray((Object[]) Array.newInstance(c, list.size()));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
