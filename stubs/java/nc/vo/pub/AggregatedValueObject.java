// Stand-in for the platform: a bill made of one head VO and its body VOs.
package nc.vo.pub;

import java.io.Serializable;

public abstract class AggregatedValueObject implements Serializable {

	public abstract CircularlyAccessibleValueObject getParentVO();

	public abstract void setParentVO(CircularlyAccessibleValueObject parent);

	public abstract CircularlyAccessibleValueObject[] getChildrenVO();

	public abstract void setChildrenVO(CircularlyAccessibleValueObject[] children);
}
