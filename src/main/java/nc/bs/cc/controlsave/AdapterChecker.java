/*
 * Validates arrays of business-data adapters before they are saved, with one check for each save
 * kind: apply, release and init. Each check walks the array in order and throws
 * CCBusinessException at the first adapter whose action or action type breaks its rule, with the
 * message looked up by resource id. So either the whole array passes or nothing after the failing
 * element is examined. Allowed values come from the IAdapterEnum lists and are matched by the
 * private exact-match helper; one stateless instance is shared through getInstance.
 */
package nc.bs.cc.controlsave;

import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.busdataapater.BusDataAdapter;
import nc.vo.cc.pub.exception.CCBusinessException;

/**
 * 
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ul>
 * <li>业务数据保存校验
 * </ul>
 */
public class AdapterChecker {
	/**
	 * Created eagerly at class load; the class holds no other state, so one instance can serve
	 * every caller.
	 */
	private static AdapterChecker self = new AdapterChecker();
    private AdapterChecker(){}
    public static synchronized AdapterChecker getInstance() {
      return self;
    }
 	/**
 	 * 对预占业务数据保存前进行校验
 	 * 
 	 * @param adapters
 	 *            BusDataAdapter[] 适配器数组
 	 * @return boolean 校验通过返回true，不通过则抛出异常
 	 * @exception CCBusinessException
 	 *                校验不通过
 	 */
	public boolean checkApply(BusDataAdapter[] adapters)
			throws CCBusinessException {
		// A null array throws NullPointerException here; each save method in ControlSaveImpl
		// returns early on null or empty input before calling.
		for (int i = 0; i < adapters.length; i++) {
			if (adapters[i].getAction() == null
					|| !checkInArray(adapters[i].getAction(),
							IAdapterEnum.ACTIONS)) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
				    .getStrByID("ccinterface","UPPccinterface-000021"));
			}
			// Together these conditions accept only an action type of exactly "use"; "rel" passes
			// the list lookup but fails the equality test.
			if (adapters[i].getActiontype() == null
					||
					!adapters[i].getActiontype().equals("use")
					|| !checkInArray(adapters[i].getActiontype(),
							IAdapterEnum.ACTIONTYPES)) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
				    .getStrByID("ccinterface","UPPccinterface-000022"));
			}
		}
		return true;
	}

	/**
	 * 对释放业务数据保存前进行校验，动作须为add、类型须为rel
	 * 
	 * @param adapters
	 *            BusDataAdapter[] 适配器数组
	 * @return boolean 校验通过返回true，不通过则抛出异常
	 * @throws CCBusinessException
	 *             校验不通过
	 */
	public boolean checkRelease(BusDataAdapter[] adapters)
			throws CCBusinessException {
		for (int i = 0; i < adapters.length; i++) {
			// Accepts only action "add"; "del" is in ACTIONS but is still rejected here. The next
			// block likewise accepts only action type "rel".
			if (adapters[i].getAction() == null
					|| 
					!adapters[i].getAction().equals("add")
					|| !checkInArray(adapters[i].getAction(),
							IAdapterEnum.ACTIONS)) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface","UPPccinterface-000023"));
			}
			if (adapters[i].getActiontype() == null
					||
					!adapters[i].getActiontype().equals("rel")
					|| !checkInArray(adapters[i].getActiontype(),
							IAdapterEnum.ACTIONTYPES)) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface","UPPccinterface-000024"));
			}
		}
		return true;
	}

	/**
	 * 对初始业务数据保存前进行校验，动作须为add
	 * 
	 * @param adapters
	 *            BusDataAdapter[] 适配器数组
	 * @return boolean 校验通过返回true，不通过则抛出异常
	 * @throws CCBusinessException
	 *             校验不通过
	 */
	public boolean checkInit(BusDataAdapter[] adapters)
			throws CCBusinessException {
		for (int i = 0; i < adapters.length; i++) {
			if (adapters[i].getAction() == null
					|| 
					!adapters[i].getAction().equals("add")
					|| !checkInArray(adapters[i].getAction(),
							IAdapterEnum.ACTIONS)) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface","UPPccinterface-000025"));
			}
			// Unlike the apply and release checks, the action type is not pinned: either "use" or
			// "rel" passes.
			if (adapters[i].getActiontype() == null
					|| !checkInArray(adapters[i].getActiontype(),
							IAdapterEnum.ACTIONTYPES)) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
                    .getStrByID("ccinterface","UPPccinterface-000026"));
			}
		}
		return true;
	}

	/**
	 * 检查字符是否在数组中
	 * 
	 * @param action
	 *            String
	 * @param actions
	 *            String[]
	 * @return boolean 在数组中返回true，否则false
	 */
	private boolean checkInArray(String action, String[] actions) {
		for (int i = 0; i < actions.length; i++) {
			// Exact, case-sensitive match; action must be non-null, which each caller ensures by
			// testing for null first.
			if (action.equals(actions[i])) {
				return true;
			}
		}
		return false;
	}

}
