/*
 * Saves 36CJ bills: runComClass casts the head of the bill in m_preValueVo to SenddownHVO and
 * calls two of its getters without keeping their results, then has runClass call saveBill on
 * nc.bs.trade.comsave.BillSave and keeps a non-null result under saveBill.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CJ_SAVE extends AbstractCompiler2 {

	private Hashtable m_methodReturnHas = new Hashtable();

	private Hashtable m_keyHas = null;

	public N_36CJ_SAVE() {
		super();
	}

	public Object runComClass(PfParameterVO vo) throws CCBusinessException {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			// A head of another type or a null m_preValueVo throws here, before saveBill runs, and
			// the error leaves as a CCBusinessException with the message Remote Call.
			SenddownHVO headVO = (SenddownHVO)vo.m_preValueVo.getParentVO();
			headVO.getPrimaryKey();
			headVO.getPk_rate_b();

			retObj =
				runClass(
					"nc.bs.trade.comsave.BillSave",
					"saveBill",
					"nc.vo.pub.AggregatedValueObject:36CJ",
					vo,
					m_keyHas,
					m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("saveBill", retObj);
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else
				throw new CCBusinessException("Remote Call", ex);
		}
	}
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000043");
	}

	private void setParameter(String key, Object val) {
		if (null == m_keyHas) {
			m_keyHas = new Hashtable();
		}
		if (null != val)
			m_keyHas.put(key, val);
	}
}
