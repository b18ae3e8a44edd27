/*
 * Approves a 36CP object: procActionFlow runs first, then the workflow outcome in vo.m_workFlow
 * decides whether AfterBusiAction's afteraction runs or the previous value vo.m_preValueVo is
 * returned instead. Whichever value results is stored under "afteraction" when non-null and
 * returned.
 */
package nc.bs.pub.action;

import java.util.Hashtable;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CP_APPROVE extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CP
	 * @throws BusinessException 
	 */

	public Object runComClass(PfParameterVO vo) throws BusinessException  {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			
			procActionFlow(vo);
			// Short-circuit order matters: getTaskInfo().getTask() is evaluated only when a
			// workflow exists and the check passed. With no workflow the else branch runs; with a
			// failed check or task type 4, afteraction is skipped.
			if (vo.m_workFlow != null && (!vo.m_workFlow.isIsCheckPass() || vo.m_workFlow.getTaskInfo().getTask().getTaskType() == 4)) {
				// 不通过
				retObj = vo.m_preValueVo;
			}
			
			else {
				// Only reached when m_workFlow is null or the check passed with a task type other
				// than 4.
				retObj = runClass("nc.bs.cc.adjcredit.AfterBusiAction", "afteraction",
						"nc.vo.pub.AggregatedValueObject:36CP", vo, m_keyHas, m_methodReturnHas);
			}

			// On the skip branch this still records m_preValueVo under the "afteraction" key.
			if (retObj != null)
				m_methodReturnHas.put("afteraction", retObj);

			return retObj;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (BusinessException) ex;
			else
				throw new CCBusinessException(ex.getMessage() ,ex);
		}
	}

	@SuppressWarnings("unchecked")
	private void setParameter(String key, Object val) {
		if (m_keyHas == null) {
			m_keyHas = new Hashtable();
		}
		if (val != null) {
			m_keyHas.put(key, val);
		}
	}

	public String getCodeRemark() {

		// Returns a fixed tab-and-newline string.
		return "	\n" + "";
	}

}
