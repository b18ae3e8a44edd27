// Stand-in for the platform: a date and time to the second, text form yyyy-MM-dd HH:mm:ss.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class UFDateTime implements Serializable {

	private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final LocalDateTime time;

	/** Takes "yyyy-MM-dd HH:mm:ss"; fractions of a second (JDBC timestamp text) are dropped. */
	public UFDateTime(String text) {
		String s = text.trim();
		time = LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s, FMT);
	}

	public boolean equals(Object o) {
		return o instanceof UFDateTime && time.equals(((UFDateTime) o).time);
	}

	public int hashCode() {
		return time.hashCode();
	}

	public String toString() {
		return time.format(FMT);
	}
}
