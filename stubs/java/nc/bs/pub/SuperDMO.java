// Stand-in for the platform: generic value-object DAO (reads by key or where clause through BaseDAO).
package nc.bs.pub;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.vo.pub.SuperVO;

public class SuperDMO {

	/** The row whatever its dr, or null. */
	public SuperVO queryByPrimaryKey(Class voClass, String pk) throws DAOException {
		return new BaseDAO().retrieveByPK(voClass, pk);
	}

	/** select * from the class's table where the clause (no implicit dr filter); typed array. */
	public SuperVO[] queryByWhereClause(Class voClass, String where) throws DAOException {
		return new BaseDAO().retrieveByClause(voClass, where);
	}
}
