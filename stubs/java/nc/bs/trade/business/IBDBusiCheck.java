/*
 * Stand-in for the platform: business check of a bill type (bd_billtype.busicheckclass), called by
 * BillSave.saveBD before (check) and after (dealAfter) the save with action 1 = save.
 */
package nc.bs.trade.business;

import nc.vo.pub.AggregatedValueObject;

public interface IBDBusiCheck {
	void check(int intBdAction, AggregatedValueObject vo, Object userObj) throws Exception;

	void dealAfter(int intBdAction, AggregatedValueObject billVo, Object userObj) throws Exception;
}
