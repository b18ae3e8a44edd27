// Stand-in for the platform: a boolean stored as 'Y'/'N'.
package nc.vo.pub.lang;

import java.io.Serializable;

public final class UFBoolean implements Serializable {

	public static final UFBoolean TRUE = new UFBoolean(true);

	public static final UFBoolean FALSE = new UFBoolean(false);

	private final boolean value;

	public UFBoolean(boolean value) {
		this.value = value;
	}

	/** "Y" and "true" (any case) are true; "N", "false" and anything else are false. */
	public UFBoolean(String text) {
		String s = text == null ? "" : text.trim();
		value = s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true");
	}

	public boolean booleanValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof UFBoolean && ((UFBoolean) o).value == value;
	}

	public int hashCode() {
		return value ? 1 : 0;
	}

	public String toString() {
		return value ? "Y" : "N";
	}
}
