// Stand-in for the platform: a plain bill (head VO + body VOs, arrays kept as given).
package nc.vo.trade.pub;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class HYBillVO extends AggregatedValueObject {

	private CircularlyAccessibleValueObject parentVO;

	private CircularlyAccessibleValueObject[] childrenVO;

	public CircularlyAccessibleValueObject getParentVO() {
		return parentVO;
	}

	public void setParentVO(CircularlyAccessibleValueObject parent) {
		parentVO = parent;
	}

	public CircularlyAccessibleValueObject[] getChildrenVO() {
		return childrenVO;
	}

	public void setChildrenVO(CircularlyAccessibleValueObject[] children) {
		childrenVO = children;
	}

	/** Names of the bill's head columns (status, approver, ...). */
	public IBillField getM_billField() {
		return BillField.getInstance();
	}
}
