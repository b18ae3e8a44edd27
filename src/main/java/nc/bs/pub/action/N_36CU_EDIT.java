/*
 * Handles an edit for 36CU by storing the parameters in the inherited m_tmpVo and returning null;
 * no business class is called.
 */
package nc.bs.pub.action;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 编辑的操作过程
 */

public class N_36CU_EDIT extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CU_EDIT() {
		super();
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		// Returns a fixed script template that declares retObj as null and returns it.
		return "\t//####本脚本必须含有返回值,返回DLG和PNL的组件不允许有返回值####\n"
				+ "\tObject retObj=null;\n" + "\treturn retObj;\n";
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;

			Object retObj = null;

			return retObj;
		}// end of try
		catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				// A non-CCBusinessException is wrapped with the message Remote Call, and the
				// original is kept as the cause.
				throw new CCBusinessException("Remote Call", ex);
			}
		}
	}
}
