/*
 * Stand-in for the platform: base class of the workflow action scripts nc.bs.pub.action.N_<billtype>_<action>.
 * runClass invokes a business method by reflection; procActionFlow/procUnApproveFlow stand in for the approval
 * flow (none is configured): they approve or unapprove the bill in one step through the bill type's check flow.
 */
package nc.bs.pub.compiler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import nc.bs.trade.checkflow.AbstractPFCheckFlow;
import nc.bs.trade.comstatus.BillApprove;
import nc.vo.pub.BusinessException;
import nc.vo.pub.compiler.PfParameterVO;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public abstract class AbstractCompiler2 {
	private static final ThreadLocal<PfParameterVO> CURRENT = new ThreadLocal<PfParameterVO>();

	protected PfParameterVO m_tmpVo;

	public abstract Object runComClass(PfParameterVO vo) throws BusinessException;

	public abstract String getCodeRemark();

	/** The parameter VO of the step that runClass is running on this thread, or null. */
	public static PfParameterVO currentVo() {
		return CURRENT.get();
	}

	/**
	 * paramDesc: "" (no argument) or items "Type:billtype" (the action's bill m_preValueVo) and "&key:Type"
	 * (keyHash entry, null when absent); a type without package is in java.lang.
	 */
	protected Object runClass(String className, String methodName, String paramDesc, PfParameterVO vo,
			Hashtable keyHash, Hashtable returnHash) throws Exception {
		List<Class<?>> types = new ArrayList<Class<?>>();
		List<Object> args = new ArrayList<Object>();
		for (String item : paramDesc.split(",")) {
			item = item.trim();
			if (item.length() == 0)
				continue;
			int c = item.indexOf(':');
			if (item.startsWith("&")) {
				types.add(type(item.substring(c + 1)));
				args.add(keyHash == null ? null : keyHash.get(item.substring(1, c)));
			} else {
				types.add(type(item.substring(0, c)));
				args.add(vo.m_preValueVo);
			}
		}
		PfParameterVO prev = CURRENT.get();
		CURRENT.set(vo);
		try {
			Class<?> cls = Class.forName(className);
			Method m = cls.getMethod(methodName, types.toArray(new Class<?>[0]));
			return m.invoke(cls.getConstructor().newInstance(), args.toArray());
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			if (t instanceof Error)
				throw (Error) t;
			throw e;
		} finally {
			CURRENT.set(prev);
		}
	}

	private static Class<?> type(String name) throws ClassNotFoundException {
		name = name.trim();
		return Class.forName(name.indexOf('.') < 0 ? "java.lang." + name : name);
	}

	/** No multi-step flow: approves the bill at once (status 1, approver, date, ts) and returns null. */
	protected Object procActionFlow(PfParameterVO vo) throws Exception {
		vo.m_workFlow = null;
		BillApprove.writeState(vo.m_preValueVo, billField(vo.m_billType), true, vo.m_operator, vo.m_currentDate);
		return null;
	}

	/** Takes the approval back at once (status 8, approver/date/note cleared, ts) and returns null. */
	protected Object procUnApproveFlow(PfParameterVO vo) throws Exception {
		vo.m_workFlow = null;
		BillApprove.writeState(vo.m_preValueVo, billField(vo.m_billType), false, null, null);
		return null;
	}

	/** Field names from the check-flow class registered for the bill type in bd_billtype. */
	private static IBillField billField(String billType) throws Exception {
		Object cls = PfRunner.sqlValue("select checkflowclass from bd_billtype where pk_billtypecode=?", billType);
		if (cls == null || cls.toString().trim().length() == 0)
			return BillField.getInstance();
		return ((AbstractPFCheckFlow) Class.forName(cls.toString().trim()).getConstructor().newInstance()).getBillField();
	}
}
