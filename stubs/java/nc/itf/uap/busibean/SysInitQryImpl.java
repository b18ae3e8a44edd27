// Stand-in for the platform: reads system parameters from pub_sysinit(pk_corp, initcode, value).
package nc.itf.uap.busibean;

import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;

public class SysInitQryImpl implements ISysInitQry {

	public String getPkValue(String pk_corp, String initcode) throws BusinessException {
		Object v = PfRunner.sqlValue("select value from pub_sysinit where pk_corp=? and initcode=?", pk_corp, initcode);
		return v == null ? null : v.toString();
	}

	public UFBoolean getParaBoolean(String pk_corp, String initcode) throws BusinessException {
		String v = getPkValue(pk_corp, initcode);
		return v == null ? null : new UFBoolean(v.trim());
	}
}
