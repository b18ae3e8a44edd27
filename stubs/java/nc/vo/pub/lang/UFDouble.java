// Stand-in for the platform: immutable decimal number backed by BigDecimal.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class UFDouble implements Comparable<UFDouble>, Serializable {

	private final BigDecimal value;

	public UFDouble(BigDecimal value) {
		this.value = value;
	}

	public UFDouble(int value) {
		this(BigDecimal.valueOf(value));
	}

	public UFDouble(double value) {
		this(BigDecimal.valueOf(value));
	}

	public UFDouble(String value) {
		this(new BigDecimal(value.trim()));
	}

	public UFDouble add(UFDouble o) {
		return new UFDouble(value.add(o.value));
	}

	public UFDouble sub(UFDouble o) {
		return new UFDouble(value.subtract(o.value));
	}

	public UFDouble multiply(UFDouble o) {
		return new UFDouble(value.multiply(o.value));
	}

	public UFDouble multiply(double d) {
		return multiply(new UFDouble(d));
	}

	/** Quotient rounded half-up to 8 decimals. */
	public UFDouble div(UFDouble o) {
		return new UFDouble(value.divide(o.value, 8, RoundingMode.HALF_UP));
	}

	public UFDouble abs() {
		return new UFDouble(value.abs());
	}

	public double doubleValue() {
		return value.doubleValue();
	}

	public int intValue() {
		return value.intValue();
	}

	public int compareTo(UFDouble o) {
		return value.compareTo(o.value);
	}

	public boolean equals(Object o) {
		return o instanceof UFDouble && compareTo((UFDouble) o) == 0;
	}

	public int hashCode() {
		return Double.valueOf(doubleValue()).hashCode();
	}

	/** Plain decimal text without exponent or trailing zeros, e.g. "1500", "7.9". */
	public String toString() {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}
}
