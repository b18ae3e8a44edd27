/*
 * For 36CL, runComClass stores the PfParameterVO in the inherited m_tmpVo field and returns null
 * without invoking any business class, so this action has no effect beyond that field.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CL_EDIT extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CL
	 */

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			// Always null, since nothing else runs in the try block.
			return null;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (CCBusinessException) ex;
			else
				throw new CCBusinessException("Remote Call" ,ex);
		}
	}

	@SuppressWarnings("unchecked")
	private void setParameter(String key, Object val) {
		if (m_keyHas == null) {
			m_keyHas = new Hashtable();
		}
		// Skips null because Hashtable would throw NullPointerException on a null value.
		if (val != null) {
			m_keyHas.put(key, val);
		}
	}

	public String getCodeRemark() {

		// Text is resolved through NCLangRes by module 3624 and the given id, the same id used by
		// the other 36CL classes that look it up.
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000044");
	}

}
