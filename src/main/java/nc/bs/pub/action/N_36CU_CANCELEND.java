/*
 * Invokes cancelEndBill on nc.bs.cc.bankcontract.ControlAction through runClass for 36CU and
 * returns its result.
 */
package nc.bs.pub.action;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 取消终止的操作过程
 */

public class N_36CU_CANCELEND extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	/**
	 * Nothing in this class assigns m_keyHas, so runClass always receives null for it here.
	 */
	private java.util.Hashtable m_keyHas = null;

	public N_36CU_CANCELEND() {
		super();
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		return "\t//####本脚本必须含有返回值,返回DLG和PNL的组件不允许有返回值####\n"
				+ "\tObject retObj=null;\n" + "                             return retObj;\n";
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;

			Object retObj = null;

			retObj = runClass("nc.bs.cc.bankcontract.ControlAction",
					"cancelEndBill", "nc.vo.pub.AggregatedValueObject:01", vo,
					this.m_keyHas, this.m_methodReturnHas);

			// Hashtable rejects null values, so only a non-null result is recorded.
			if (retObj != null)
				this.m_methodReturnHas.put("cancelEndBill", retObj);

			return retObj;
		}// end of try
		catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				// Any other exception is wrapped with the message Remote Call, and the original is
				// kept as the cause.
				throw new CCBusinessException("Remote Call", ex);
			}
		}
	}
}
