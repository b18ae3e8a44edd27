// Stand-in for the platform: one named parameter of an alert (e.g. "preDays").
package nc.vo.pub.pa;

import java.io.Serializable;

public class Key implements Serializable {

	private final String name;
	private final Object value;

	public Key(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}
}
