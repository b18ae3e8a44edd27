// Stand-in for the platform: base of all value objects, read and written by attribute name.
package nc.vo.pub;

import java.io.Serializable;

public abstract class CircularlyAccessibleValueObject implements Serializable, Cloneable {

	public abstract Object getAttributeValue(String name);

	public abstract void setAttributeValue(String name, Object value);

	public abstract String[] getAttributeNames();

	public abstract String getPrimaryKey();

	public abstract void setPrimaryKey(String pk);

	/** Shallow copy. */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
