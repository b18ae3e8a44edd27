package nc.vo.cc.pub;

import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.CircularlyAccessibleValueObject;

/** SQL text helpers. */
public final class PubTool {

	private PubTool() {
	}

	/**
	 * The text inside an SQL IN(...) for the given values: 'a','b' when quote is true (quotes in
	 * values doubled), a,b otherwise. Null values are skipped; null when no value is left.
	 */
	public static String getInSQLPart(String[] values, boolean quote) {
		if (values == null)
			return null;
		List<Object> list = new ArrayList<Object>();
		for (String v : values)
			list.add(v);
		return join(list, quote);
	}

	/** As getInSQLPart(String[], boolean), over the values of attribute fieldName of the VOs. */
	public static String getInSQLPart(CircularlyAccessibleValueObject[] vos, String fieldName, boolean quote) {
		if (vos == null)
			return null;
		List<Object> list = new ArrayList<Object>();
		for (CircularlyAccessibleValueObject vo : vos)
			if (vo != null)
				list.add(vo.getAttributeValue(fieldName));
		return join(list, quote);
	}

	private static String join(List<Object> values, boolean quote) {
		StringBuilder sb = new StringBuilder();
		for (Object v : values) {
			if (v == null)
				continue;
			if (sb.length() > 0)
				sb.append(',');
			if (quote)
				sb.append('\'').append(v.toString().replace("'", "''")).append('\'');
			else
				sb.append(v);
		}
		return sb.length() == 0 ? null : sb.toString();
	}
}
