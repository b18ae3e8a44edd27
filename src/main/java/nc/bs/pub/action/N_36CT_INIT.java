/*
 * Invokes initCC on nc.bs.cc.controlpara.InitAction through runClass and returns its result for
 * 36CT. Any failure is logged before it is rethrown as a CCBusinessException.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.logging.Logger;
import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 初始化的操作过程
 */

public class N_36CT_INIT extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CT_INIT() {
		super();
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		// Returns a fixed script template that declares retObj as null and returns it, under a
		// leading comment line.
		return "\t//####本脚本必须含有返回值,返回DLG和PNL的组件不允许有返回值####\n"
				+ "\tObject retObj=null;\n" + "\treturn retObj;\n";
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;

			retObj = runClass("nc.bs.cc.controlpara.InitAction", "initCC", "", vo,
					m_keyHas, m_methodReturnHas);

			return retObj;
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			if (e instanceof CCBusinessException)
				throw (CCBusinessException) e;
			// Unlike the CCBusinessException branch, this carries over only the message, so the
			// original exception is not attached as the cause.
			throw new CCBusinessException(e.getMessage());
		}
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
