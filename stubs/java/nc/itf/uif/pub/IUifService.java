// Stand-in for the platform: generic value-object and bill service (implemented by HYPubBO).
package nc.itf.uif.pub;

import nc.uif.pub.exception.UifException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;

public interface IUifService {

	SuperVO queryByPrimaryKey(Class voClass, String pk) throws UifException;

	SuperVO[] queryByCondition(Class voClass, String where) throws UifException;

	AggregatedValueObject[] queryBillVOByCondition(String[] voNames, String where) throws UifException;

	String[] insertAry(SuperVO[] vos) throws UifException;

	void updateAry(SuperVO[] vos) throws UifException;

	void deleteByWhereClause(Class voClass, String where) throws UifException;
}
