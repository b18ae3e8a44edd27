/*
 * Gives the platform check flow its bill field mapping through the shared BillField instance.
 */
package nc.bs.cc.rationset;

import nc.bs.trade.checkflow.AbstractPFCheckFlow;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class RationSetCheckFlow extends AbstractPFCheckFlow {

	protected IBillField createBillField() throws Exception {

		return BillField.getInstance();
	}
}
