// Stand-in for the platform: the values bound to the '?' placeholders of a statement, in order.
package nc.jdbc.framework;

import java.util.ArrayList;
import java.util.List;

public class SQLParameter {

	private final List<Object> params = new ArrayList<Object>();

	public void addParam(String v) {
		params.add(v);
	}

	public void addParam(double v) {
		params.add(Double.valueOf(v));
	}

	/** Used by the stand-in DAO for column values (Integer, BigDecimal, String, null). */
	public void addParam(Object v) {
		params.add(v);
	}

	public List<Object> getParameters() {
		return params;
	}
}
