/*
 * Deletes a rate from a 36CJ bill and then clears cached rows: runClass calls DelRate on
 * nc.bs.cc.eval.EvalAction with the bill and the EVALDATE date, a non-null result is stored under
 * DelRate, and the keys of the bill in m_preValueVo are sent to CacheProxy as deletions for
 * cc_rate_h and cc_rate_b.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.bd.cache.CacheProxy;
import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CJ_DELRATE extends AbstractCompiler2 {

	private Hashtable m_methodReturnHas = new Hashtable();

	private Hashtable m_keyHas = null;

	public N_36CJ_DELRATE() {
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
					"DelRate",
					"nc.vo.pub.AggregatedValueObject:36CJ,&EVALDATE:String",
					vo,
					m_keyHas,
					m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("DelRate", retObj);
            //更新缓存
			AggregatedValueObject preObj = vo.m_preValueVo;
			String parent_pk = preObj.getParentVO().getPrimaryKey();
			CircularlyAccessibleValueObject[] childrenVo = preObj.getChildrenVO();
			// One slot per child row, in the same order; for example, three rows give a
			// three-element array. A null children array throws here and is wrapped as Remote
			// Call.
			String[] pks = new String[childrenVo.length];
			for (int i = 0; i < childrenVo.length; i++) {
				pks[i] = childrenVo[i].getPrimaryKey();
			}
			//删除表头缓存数据
			CacheProxy.fireDataDeleted("cc_rate_h", parent_pk);
			//删除表体缓存数据
			CacheProxy.fireDataDeletedBatch("cc_rate_b", pks);
			
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof CCBusinessException) {
				throw (CCBusinessException) ex;
			} else
				throw new CCBusinessException("Remote Call", ex);
		}
	}
	public String getCodeRemark() {
		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000041");
	}

	private void setParameter(String key, Object val) {
		if (null == m_keyHas) {
			m_keyHas = new Hashtable();
		}
		if (null != val)
			m_keyHas.put(key, val);
	}
}
