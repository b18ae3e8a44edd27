// Stand-in for the platform: an alert plug-in; the alert host calls it with the alert's keys,
// its environment (a CurrEnvVO or a corp key) and the login date.
package nc.bs.pub.pa;

import nc.bs.pub.pa.html.IAlertMessage;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.pa.Key;

public interface IBusinessPlugin2 {

	int getImplmentsType();

	Key[] getKeys();

	String getTypeDescription();

	String getTypeName();

	IAlertMessage[] implementReturnFormatMsg(Key[] keys, Object currEnvVO, UFDate clientLoginDate) throws BusinessException;

	IAlertMessage implementReturnFormatMsg(Key[] keys, String corpPK, UFDate clientLoginDate) throws BusinessException;

	String[] implementReturnMessage(Key[] keys, Object currEnvVO, UFDate clientLoginDate) throws BusinessException;

	String implementReturnMessage(Key[] keys, String corpPK, UFDate clientLoginDate) throws BusinessException;

	Object implementReturnObject(Key[] keys, Object currEnvVO, UFDate clientLoginDate) throws BusinessException;

	Object implementReturnObject(Key[] keys, String corpPK, UFDate clientLoginDate) throws BusinessException;

	boolean implementWriteFile(Key[] keys, String fileName, Object currEnvVO, UFDate clientLoginDate) throws BusinessException;

	boolean implementWriteFile(Key[] keys, String fileName, String corpPK, UFDate clientLoginDate) throws BusinessException;
}
