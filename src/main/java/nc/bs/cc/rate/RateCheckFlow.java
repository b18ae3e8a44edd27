/*
 * Approval-flow check for the rate bill, supplying the shared BillField instance as its field
 * description.
 */
package nc.bs.cc.rate;

import nc.bs.trade.checkflow.AbstractPFCheckFlow;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class RateCheckFlow extends AbstractPFCheckFlow {

	@Override
	protected IBillField createBillField() throws Exception {
		return BillField.getInstance();
	}

}
