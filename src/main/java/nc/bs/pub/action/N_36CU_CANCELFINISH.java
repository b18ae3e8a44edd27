/*
 * Invokes cancelFinishBill on nc.bs.cc.bankcontract.ControlAction through runClass for 36CU and
 * returns its result.
 */
package nc.bs.pub.action;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 取消完成的操作过程
 */

public class N_36CU_CANCELFINISH extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	/**
	 * No code in this class assigns m_keyHas, so runClass receives null for it.
	 */
	private java.util.Hashtable m_keyHas = null;

	public N_36CU_CANCELFINISH() {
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

			retObj = runClass("nc.bs.cc.bankcontract.ControlAction",
					"cancelFinishBill", "nc.vo.pub.AggregatedValueObject:01",
					vo, this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("cancelFinishBill", retObj);

			return retObj;

		} // end of try
		catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				// Only the message of a non-CCBusinessException is carried over; the original
				// exception is not attached as the cause.
				throw new CCBusinessException(ex.getMessage());
			}
		}
	}
}
