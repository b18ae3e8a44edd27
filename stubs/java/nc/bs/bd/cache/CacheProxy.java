/* Stand-in for the platform: base-data cache notification. The stand-in caches nothing, so there is nothing to
 * invalidate. */
package nc.bs.bd.cache;

public class CacheProxy {
	public static void fireDataDeleted(String tableName, String pk) {
	}

	public static void fireDataDeletedBatch(String tableName, String[] pks) {
	}
}
