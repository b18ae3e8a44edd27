/*
 * Saves a bill whose head is a BankContractVO through a fixed chain: beforeSaveBill on
 * nc.bs.cc.bankcontract.SaveAction, the doBusCheck rule check, saveBD on
 * nc.bs.trade.comsave.BillSave, and then afterSaveBill. The prepared bill and the user object
 * reach saveBD through the billVo and userObj entries of m_keyHas. Before afterSaveBill runs,
 * billVo is replaced by the saved bill. The result is a two-element list holding the saved head's
 * primary key and the afterSaveBill result.
 */
package nc.bs.pub.action;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import nc.bs.pub.compiler.AbstractCompiler2;
import nc.vo.cc.bankcontract.BankContractVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.compiler.PfParameterVO;

public class N_36CU_SAVE extends AbstractCompiler2
{
	private java.util.Hashtable m_methodReturnHas = new java.util.Hashtable();
	private java.util.Hashtable m_keyHas = null;
	public String getCodeRemark()
	{
		return "\t//####本脚本必须含有返回值,返回DLG和PNL的组件不允许有返回值####\n"+
			   "\tObject retObj=null;\n"+
			   "\treturn retObj;\n";
	}
	public Object runComClass(PfParameterVO vo) throws CCBusinessException
	{
		try
		{
			super.m_tmpVo = vo;
		    Object retObj = null;
		    Object afterSaveObj = null;
			// beforeSaveBill must return an AggregatedValueObject whose parent is a
			// BankContractVO; otherwise the casts below throw, and the error surfaces as a
			// CCBusinessException with the message Remote Call.
			retObj = runClass("nc.bs.cc.bankcontract.SaveAction", "beforeSaveBill", "nc.vo.pub.AggregatedValueObject:01", vo, m_keyHas, m_methodReturnHas);
			//业务规则校验
			runClass("nc.bs.cc.bankcontract.BankContractBusCheck","doBusCheck", "nc.vo.pub.AggregatedValueObject:01", vo, m_keyHas, m_methodReturnHas);
			if (retObj != null)
				m_methodReturnHas.put("beforeSaveBill", retObj);
			BankContractVO headVO = (BankContractVO) ((AggregatedValueObject)retObj).getParentVO();
			headVO.setInitenddate(headVO.getEnddate());//设置原终止日期
			((AggregatedValueObject)retObj).setParentVO(headVO);
			setParameter("billVo", retObj);
			setParameter("userObj", vo.m_userObj);
			retObj = runClass("nc.bs.trade.comsave.BillSave", "saveBD", "&billVo:nc.vo.pub.AggregatedValueObject,&userObj:java.lang.Object", vo, m_keyHas, m_methodReturnHas);
			if (retObj != null)
				m_methodReturnHas.put("saveBill", retObj);
			// From here on, afterSaveBill reads the bill returned by saveBD instead of the
			// prepared one.
			if(retObj!=null)
				setParameter("billVo", retObj);
			afterSaveObj = runClass("nc.bs.cc.bankcontract.SaveAction","afterSaveBill","&billVo:nc.vo.pub.AggregatedValueObject",vo,m_keyHas,m_methodReturnHas);
			if (afterSaveObj != null)
				m_methodReturnHas.put("afterSaveBill", afterSaveObj);
			// For example, a saved head with key K and an afterSaveBill result R give the list [K,
			// R]; R may be null.
			List result = new ArrayList();
			result.add(((AggregatedValueObject)retObj).getParentVO().getPrimaryKey());
			result.add(afterSaveObj);
			return result;
	 	}catch(Exception ex)
		{
			if(ex instanceof CCBusinessException)
			{
				throw (CCBusinessException)ex;
			}else
			{
				throw new CCBusinessException("Remote Call", ex);
			}
		}
	}
	private void setParameter(String key,Object val)
	{
		if(m_keyHas == null){
			m_keyHas =new Hashtable();
		}
		if(val!=null)
			m_keyHas.put(key,val);
	}
}
