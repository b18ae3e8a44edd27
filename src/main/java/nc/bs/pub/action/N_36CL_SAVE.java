/*
 * Saves a 36CL object through RationSetCheckBack's saveRationSet, then rebuilds the child tables
 * of the saved aggregate before returning. The save result is read as an ArrayList whose element 0
 * is a String key for RationSetBO.queryChildDataAry and whose element 1 is the RationSetExaggVO to
 * fill. That VO is updated in place, so the returned list carries the reloaded children. Any
 * non-business exception, including a failing cast, is wrapped in CCBusinessException with the
 * message "Remote Call".
 */
package nc.bs.pub.action;

import java.util.ArrayList;
import java.util.Hashtable;

import nc.bs.cc.rationset.RationSetBO;
import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetExaggVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CL_SAVE extends AbstractCompiler2 {

	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();

	private Hashtable m_keyHas = null;

	/**
	 * 36CL
	 */

	@SuppressWarnings("unchecked")
	public Object runComClass(PfParameterVO vo) throws BusinessException  {
		try {
			super.m_tmpVo = vo;
			Object retObj = null;
			
			retObj = runClass(
					"nc.bs.cc.rationset.RationSetCheckBack",
					"saveRationSet",
					"nc.vo.pub.AggregatedValueObject:36CL",
					vo,
					m_keyHas, m_methodReturnHas);

			if (retObj != null)
				m_methodReturnHas.put("saveRationSet", retObj);
			// reload the child tables of the saved bill into the returned aggregate
			RationSetBO rationSetBO=new RationSetBO();
			// The cast expects saveRationSet to return a list with at least two elements: the key
			// first, the aggregate second.
			ArrayList dList= (ArrayList)retObj;
			Hashtable childDataAry=rationSetBO.queryChildDataAry((String)dList.get(0));
			String[] tablecode=RationSetEnum.Tablecode;
			
			RationSetExaggVO rationSetExaggVO=(RationSetExaggVO)dList.get(1);
			// Codes are paired with tables by position: with two entries in childDataAry,
			// tablecode[0] and tablecode[1] are filled and any later codes are left as they were;
			// a code absent from the table makes get return null, which is passed on to
			// setTableVO.
			for (int j=0;j<childDataAry.size();j++)
			{

				rationSetExaggVO.setTableVO(tablecode[j],(CircularlyAccessibleValueObject[])childDataAry.get(tablecode[j]));
			}

			// Returns the original save result, not a new object; its element 1 now holds the
			// reloaded child VOs.
			return retObj;
		} catch (Exception ex) {
			if (ex instanceof BusinessException)
				throw (BusinessException) ex;
			else
				throw new CCBusinessException("Remote Call" ,ex);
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

		return NCLangRes4VoTransl.getNCLangRes().getStrByID("3624",
				"UPP3624-000044");
	}

}
