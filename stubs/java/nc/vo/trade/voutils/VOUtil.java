// Stand-in for the platform: sorting of VO arrays by attribute values.
package nc.vo.trade.voutils;

import java.util.Arrays;
import java.util.Comparator;

import nc.vo.pub.CircularlyAccessibleValueObject;

public class VOUtil {

	/** Sorts vos in place, descending by the given attributes in turn; null values go last. */
	public static void descSort(CircularlyAccessibleValueObject[] vos, final String[] fields) {
		Arrays.sort(vos, new Comparator<CircularlyAccessibleValueObject>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public int compare(CircularlyAccessibleValueObject a, CircularlyAccessibleValueObject b) {
				for (String f : fields) {
					Object x = a.getAttributeValue(f), y = b.getAttributeValue(f);
					int c = x == null ? (y == null ? 0 : 1) : y == null ? -1 : -((Comparable) x).compareTo(y);
					if (c != 0)
						return c;
				}
				return 0;
			}
		});
	}
}
