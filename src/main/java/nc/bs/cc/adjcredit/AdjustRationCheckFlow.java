/*
 * Ties the adjustment bill to the platform's approval check flow, supplying the shared BillField
 * instance as its field definition.
 */
package nc.bs.cc.adjcredit;

import nc.bs.trade.checkflow.AbstractPFCheckFlow;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class AdjustRationCheckFlow extends AbstractPFCheckFlow
{

    protected IBillField createBillField() throws Exception
    {
        return BillField.getInstance();
    }

}
