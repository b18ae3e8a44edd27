// Stand-in for the platform: system parameters per corp (SysInitQryImpl reads pub_sysinit).
package nc.itf.uap.busibean;

import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;

public interface ISysInitQry {

	/** The parameter's value for the corp, null when it is not set. */
	String getPkValue(String pk_corp, String initcode) throws BusinessException;

	/** The parameter's 'Y'/'N' value for the corp, null when it is not set. */
	UFBoolean getParaBoolean(String pk_corp, String initcode) throws BusinessException;
}
