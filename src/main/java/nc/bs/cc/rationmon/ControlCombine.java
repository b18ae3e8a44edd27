/*
 * Builds WHERE-clause fragments that limit a query to the data sources listed in
 * ICombineEnum.CC_INTERFACE_SYS and the original types listed in ICombineEnum.CC_INNER_DTYPE. Both
 * methods produce identical text, and ControlMonBO appends it to each of its cc_busdata sums.
 */
package nc.bs.cc.rationmon;

public class ControlCombine {

	/**
	 * 其中CDM的期初传递‘申请’
	 * 标准单元表数据的交易类型，平台接口数据形式的表头交易类型，内部单据的单据类型
	 */
	public static String combineCdmInit() {
		StringBuffer ret = new StringBuffer();

		// Each loop opens ' and (' on its first element, closes with '))' on its last, and joins
		// the rest with 'or'. With {"CDM","FBM"} this gives ' and ( (datasource ='CDM') or
		// (datasource ='FBM')) '. An empty array adds nothing.
		for (int i = 0; i < ICombineEnum.CC_INTERFACE_SYS.length; i++) {
			if (i == 0) {
				ret.append(" and (");
			}
			if (i == ICombineEnum.CC_INTERFACE_SYS.length - 1) {
				ret.append(" (datasource ='"
						+ ICombineEnum.CC_INTERFACE_SYS[i] + "')) ");
			} else {
				ret.append(" (datasource ='"
						+ ICombineEnum.CC_INTERFACE_SYS[i] + "') or ");
			}
		}
		// A one-element array takes only the last-element branch, giving ' and (
		// (originaltype='X')) '.
		for (int i = 0; i < ICombineEnum.CC_INNER_DTYPE.length; i++) {
			if (i == 0) {
				ret.append(" and (");
			}

			if (i == ICombineEnum.CC_INNER_DTYPE.length - 1) {
				ret.append(" (originaltype='"
						+ ICombineEnum.CC_INNER_DTYPE[i] + "')) ");
			} else {
				ret.append(" (originaltype='"
						+ ICombineEnum.CC_INNER_DTYPE[i] + "') or ");
			}
		}

		return ret.toString();
	}

	/**
	 * Like combineCdmInit: each group in its own parentheses, the inner type list matched on
	 * originaltype.
	 */
	public static String combineCdmUsed() {
		StringBuffer ret = new StringBuffer();

		for (int i = 0; i < ICombineEnum.CC_INTERFACE_SYS.length; i++) {
			if (i == 0) {
				ret.append(" and (");
			}
			if (i == ICombineEnum.CC_INTERFACE_SYS.length - 1) {
				ret.append(" (datasource ='"
						+ ICombineEnum.CC_INTERFACE_SYS[i] + "')) ");
			} else {
				ret.append(" (datasource ='"
						+ ICombineEnum.CC_INTERFACE_SYS[i] + "') or ");
			}
		}
		for (int i = 0; i < ICombineEnum.CC_INNER_DTYPE.length; i++) {
			if (i == 0) {
				ret.append(" and (");
			}

			if (i == ICombineEnum.CC_INNER_DTYPE.length - 1) {
				ret.append(" (originaltype='"
						+ ICombineEnum.CC_INNER_DTYPE[i] + "')) ");
			} else {
				ret.append(" (originaltype='"
						+ ICombineEnum.CC_INNER_DTYPE[i] + "') or ");
			}
		}

		return ret.toString();
	}
}
