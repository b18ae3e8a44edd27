// Stand-in for the platform: a calendar date, text form yyyy-MM-dd.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.LocalDate;

public final class UFDate implements Comparable<UFDate>, Serializable {

	private final LocalDate date;

	/** Takes "yyyy-MM-dd"; a longer text (date and time) keeps its first 10 characters. */
	public UFDate(String text) {
		String s = text.trim();
		date = LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
	}

	private UFDate(LocalDate date) {
		this.date = date;
	}

	public int getYear() {
		return date.getYear();
	}

	public UFDate getDateAfter(int days) {
		return new UFDate(date.plusDays(days));
	}

	public UFDate getDateBefore(int days) {
		return new UFDate(date.minusDays(days));
	}

	public boolean after(UFDate o) {
		return date.isAfter(o.date);
	}

	public boolean before(UFDate o) {
		return date.isBefore(o.date);
	}

	public int compareTo(UFDate o) {
		return date.compareTo(o.date);
	}

	public boolean equals(Object o) {
		return o instanceof UFDate && date.equals(((UFDate) o).date);
	}

	public int hashCode() {
		return date.hashCode();
	}

	public String toString() {
		return date.toString();
	}
}
