/*
 * Invokes deleteBill on nc.bs.trade.comdelete.BillDelete through runClass for 36CU, records a
 * non-null result under deleteBill and returns it.
 */
package nc.bs.pub.action;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * Delete的操作过程
 */

public class N_36CU_DELETE extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	/**
	 * Nothing in this class fills m_keyHas, so runClass is given null for it.
	 */
	private java.util.Hashtable m_keyHas = null;

	public N_36CU_DELETE() {
		super();
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		return "\t//####本脚本必须含有返回值,返回DLG和PNL的组件不允许有返回值####\n"
				+ "\tObject retObj=null;\n" + "\treturn retObj;\n";
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;

			Object retObj = null;

			retObj = runClass("nc.bs.trade.comdelete.BillDelete", "deleteBill",
					"nc.vo.pub.AggregatedValueObject:36CU", vo, this.m_keyHas,
					this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("deleteBill", retObj);
			return retObj;
		}// end of try
		catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				// Any exception other than a CCBusinessException is wrapped with the message
				// Remote Call, and the original is kept as the cause.
				throw new CCBusinessException("Remote Call", ex);
			}
		}
	}
}
