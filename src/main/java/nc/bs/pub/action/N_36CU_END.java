package nc.bs.pub.action;

import java.rmi.RemoteException;
import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * 终止的操作过程
 */

public class N_36CU_END extends AbstractCompiler2 {
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CU_END() {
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
			// An exception from endBill is first wrapped as a RemoteException unless it is one
			// already or a CCBusinessException. The outer handler passes a CCBusinessException
			// through and wraps anything else in one with the message Remote Call.
			try {
				super.m_tmpVo = vo;

				Object retObj = null;
				// No parameters are set before this call, so m_keyHas is still null here.
				retObj = runClass("nc.bs.cc.bankcontract.ControlAction", "endBill",
						"nc.vo.pub.AggregatedValueObject:01", vo, this.m_keyHas,
						this.m_methodReturnHas);

				if (retObj != null)
					this.m_methodReturnHas.put("endBill", retObj);

				return retObj;
			} catch (Exception ex) {
				if (ex instanceof RemoteException) {
					throw (RemoteException) ex;
				} else if (ex instanceof CCBusinessException) {
					throw (CCBusinessException) ex;
				} else {
					throw new RemoteException("Remote Call", ex);
				}
			}
		}// end of try
		catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				throw new CCBusinessException("Remote Call", ex);
			}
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
