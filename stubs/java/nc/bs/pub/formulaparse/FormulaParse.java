// Stand-in for the platform: evaluates the formula forms the module uses:
//   iif(cond, a, b), getColValue(table, column, keyColumn, value) (DB lookup of column where
//   keyColumn = value, null when absent), x != y, null, and bare names (VO attributes).
package nc.bs.pub.formulaparse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.jdbc.framework.PersistenceManager;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.formulaset.FormulaParseFather;

public class FormulaParse extends FormulaParseFather {

	/**
	 * Only names, parentheses, commas and != are recognised as tokens. Numbers, quoted strings and
	 * arithmetic operators stop the scan, so evaluate rejects the whole formula, although the
	 * platform's formula language accepts them.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\s*(!=|[(),]|[A-Za-z_][A-Za-z0-9_.]*)");

	/** A bare name: a table/column name or, as a value, the VO attribute of that name. */
	private static final class Name {
		final String text;

		Name(String text) {
			this.text = text;
		}
	}

	private List<String> tokens;

	private int pos;

	private CircularlyAccessibleValueObject vo;

	public Object evaluate(String expr, CircularlyAccessibleValueObject vo) {
		tokens = new ArrayList<String>();
		Matcher m = TOKEN.matcher(expr);
		int end = 0;
		while (m.lookingAt()) {
			tokens.add(m.group(1));
			end = m.end();
			m.region(end, expr.length());
		}
		if (expr.substring(end).trim().length() > 0)
			throw new IllegalArgumentException("unsupported formula: " + expr);
		pos = 0;
		this.vo = vo;
		Object v = value(comparison());
		if (pos != tokens.size())
			throw new IllegalArgumentException("unsupported formula: " + expr);
		return v;
	}

	private Object comparison() {
		Object a = primary();
		if (pos < tokens.size() && tokens.get(pos).equals("!=")) {
			pos++;
			Object b = value(primary()), x = value(a);
			return !(x == null ? b == null : x.equals(b));
		}
		return a;
	}

	private Object primary() {
		String t = tokens.get(pos++);
		if (t.equals("null"))
			return null;
		if (pos >= tokens.size() || !tokens.get(pos).equals("("))
			return new Name(t);
		pos++;
		List<Object> args = new ArrayList<Object>();
		while (!tokens.get(pos).equals(")")) {
			args.add(comparison());
			if (tokens.get(pos).equals(","))
				pos++;
		}
		pos++;
		if (t.equals("iif") && args.size() == 3)
			return Boolean.TRUE.equals(value(args.get(0))) ? value(args.get(1)) : value(args.get(2));
		if (t.equals("getColValue") && args.size() == 4)
			return getColValue(name(args.get(0)), name(args.get(1)), name(args.get(2)), value(args.get(3)));
		// Only iif with three arguments and getColValue with four are understood, and any other
		// function name or argument count throws. The platform's formula engine offers many more
		// functions.
		throw new IllegalArgumentException("unsupported formula function: " + t);
	}

	private Object value(Object o) {
		return o instanceof Name ? vo.getAttributeValue(((Name) o).text) : o;
	}

	private static String name(Object o) {
		return ((Name) o).text;
	}

	private static Object getColValue(String table, String column, String keyColumn, Object key) {
		if (key == null)
			return null;
		try {
			PreparedStatement ps = PersistenceManager.currentConnection()
					.prepareStatement("select " + column + " from " + table + " where " + keyColumn + "=?");
			try {
				ps.setString(1, key.toString());
				ResultSet rs = ps.executeQuery();
				return rs.next() ? rs.getObject(1) : null;
			} finally {
				ps.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("getColValue(" + table + "," + column + ") failed", e);
		}
	}
}
