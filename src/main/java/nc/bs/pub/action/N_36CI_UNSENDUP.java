/*
 * Cancel-send-up action for 36CI bills whose runComClass only stores the parameter object on the
 * base class and returns null; getCodeRemark gives the localized remark with id UPP3624-000028
 * from module 3624.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CI_UNSENDUP extends AbstractCompiler2 {

	private Hashtable m_methodReturnHas = new Hashtable();

	private Hashtable m_keyHas = null;

	public N_36CI_UNSENDUP() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			// No runClass call is made, so nothing is added to m_methodReturnHas.
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else
				throw new CCBusinessException("Remote Call", ex);
		}
	}
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000028");
	}

	private void setParameter(String key, Object val) {
		if (null == m_keyHas) {
			m_keyHas = new Hashtable();
		}
		if (null != val)
			m_keyHas.put(key, val);
	}
}
