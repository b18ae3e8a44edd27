/*
 * Runs procUnApproveFlow on the incoming parameters, then invokes afteraction on
 * nc.bs.cc.adjcredit.AfterBusiAction through runClass and returns that call's result.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

/**
 * UnApprove的操作过程
 */

public class N_36CP_UNAPPROVE extends AbstractCompiler2 {
	/**
	 * Holds each non-null step result, keyed by method name; the null check before put is needed
	 * because Hashtable rejects null values.
	 */
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private java.util.Hashtable m_keyHas = null;

	public N_36CP_UNAPPROVE() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {

		try {
			super.m_tmpVo = vo;

			Object retObj = null;

			// The flow step runs first, so if it throws, afteraction never runs.
			procUnApproveFlow(vo);

			retObj = runClass("nc.bs.cc.adjcredit.AfterBusiAction",
					"afteraction", "nc.vo.pub.AggregatedValueObject:36CP", vo,
					this.m_keyHas, this.m_methodReturnHas);

			if (retObj != null)
				this.m_methodReturnHas.put("afteraction", retObj);

			return retObj;
		} catch (Exception ex) {
			// A CCBusinessException passes through unchanged; any other exception is wrapped with
			// its own message and kept as the cause.
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else {
				throw new CCBusinessException(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * 获得注释的程序代码
	 * 
	 * @return java.lang.String
	 */
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000026");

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
