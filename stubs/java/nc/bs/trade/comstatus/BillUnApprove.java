/* Stand-in for the platform: takes back a bill's approval (status 8, approver/date/note cleared, fresh ts). */
package nc.bs.trade.comstatus;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public class BillUnApprove {
	public Object unApproveBill(AggregatedValueObject billVo) throws BusinessException {
		return BillApprove.writeState(billVo, BillApprove.fields(billVo), false, null, null);
	}
}
