/*
 * Adds a score to a 36CJ bill in the same way as the rate handler: the current date is stored
 * under EVALDATE, runClass calls AddScore on nc.bs.cc.eval.EvalAction with the bill and
 * &EVALDATE:String, and a non-null result is kept under AddScore.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CJ_ADDSCORE extends AbstractCompiler2 {

	private Hashtable m_methodReturnHas = new Hashtable();

	private Hashtable m_keyHas = null;

	public N_36CJ_ADDSCORE() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			//设置参数
			setParameter("EVALDATE", vo.m_currentDate);
			retObj =
				runClass(
					"nc.bs.cc.eval.EvalAction",
					"AddScore",
					"nc.vo.pub.AggregatedValueObject:36CJ,&EVALDATE:String",
					vo,
					m_keyHas,
					m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("AddScore", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else
				throw new CCBusinessException("Remote Call", ex);
		}
	}
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000040");
	}

	/**
	 * Creates m_keyHas on first use, so the first setParameter call with a non-null value decides
	 * whether the table exists when runClass runs.
	 */
	private void setParameter(String key, Object val) {
		if (null == m_keyHas) {
			m_keyHas = new Hashtable();
		}
		if (null != val)
			m_keyHas.put(key, val);
	}
}
