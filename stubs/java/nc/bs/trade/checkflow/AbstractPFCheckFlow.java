/*
 * Stand-in for the platform: per-bill-type approval-flow helper. The bill type's subclass (registered in
 * bd_billtype.checkflowclass) names the head fields the approval step writes.
 */
package nc.bs.trade.checkflow;

import nc.vo.trade.field.IBillField;

public abstract class AbstractPFCheckFlow {
	protected abstract IBillField createBillField() throws Exception;

	/** The head field names of this flow's bill type (used by the workflow stand-in). */
	public IBillField getBillField() throws Exception {
		return createBillField();
	}
}
