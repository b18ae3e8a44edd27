// Stand-in for the platform: function rights (FuncPowerImpl reads sm_userright).
package nc.itf.uap.rbac.function;

import nc.vo.pub.BusinessException;

public interface IFuncPower {

	/** The corps in which the user has the right to the function (an empty array when none). */
	String[] queryCorpByUserAndFunc(String userPk, String funcCode) throws BusinessException;
}
