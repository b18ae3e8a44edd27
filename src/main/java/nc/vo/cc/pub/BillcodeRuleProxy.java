/*
 * Looks up the platform's bill-number service by static call through NCLocator. The class cannot
 * be instantiated.
 */
package nc.vo.cc.pub;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.sfapp.IBillcodeRuleService;

/** Locates the platform's bill-number service. */
public final class BillcodeRuleProxy {

	/**
	 * The private constructor stops anyone creating instances of this static helper.
	 */
	private BillcodeRuleProxy() {
	}

	/**
	 * Each call repeats the lookup by the interface's class name; nothing is cached here.
	 */
	public static IBillcodeRuleService getBillcodeRuleService() {
		return (IBillcodeRuleService) NCLocator.getInstance().lookup(IBillcodeRuleService.class.getName());
	}
}
