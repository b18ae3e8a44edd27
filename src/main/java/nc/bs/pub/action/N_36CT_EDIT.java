/*
 * Handles an edit for 36CT by storing the parameters in the inherited m_tmpVo and returning null,
 * without calling any business class.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * EDIT的操作过程
 */

public class N_36CT_EDIT extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CT_EDIT() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;

			Object retObj = null;

			return retObj;
		}// end of try
		catch (Exception ex) {
			if (ex instanceof BusinessException) {
				throw (CCBusinessException) ex;
			} else {
				// An exception that is not a BusinessException is wrapped in a CCBusinessException
				// with the message Remote Call, and the original is kept as the cause.
				throw new CCBusinessException("Remote Call", ex);
			}
		}
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		// Looks up the remark text through NCLangRes by resource group 3624 and the given key.
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000028");

	}

	private void setParameter(String key, Object val) {

		if (m_keyHas == null) {
			m_keyHas = new Hashtable();
		}

		if (val != null) {
			m_keyHas.put(key, val);
		}
	}
}
