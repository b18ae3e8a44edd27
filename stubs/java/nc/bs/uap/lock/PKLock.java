/*
 * Stand-in for the platform: dynamic primary-key lock, an in-process lock table shared by all threads.
 * A batch is locked all-or-nothing; a key held by the same holder (calling thread + user id + lock group, nulls
 * allowed) may be taken again.
 */
package nc.bs.uap.lock;

import java.util.HashMap;
import java.util.Map;

public class PKLock {
	private static final PKLock INSTANCE = new PKLock();
	private final Map<String, String> held = new HashMap<String, String>();

	public static PKLock getInstance() {
		return INSTANCE;
	}

	/** false when any key is held by another holder; then nothing is locked. */
	public synchronized boolean acquireBatchLock(String[] pks, String userId, String lockGroup) {
		String holder = Thread.currentThread().getId() + "/" + userId + "/" + lockGroup;
		for (String pk : pks) {
			String h = held.get(pk);
			if (h != null && !h.equals(holder))
				return false;
		}
		for (String pk : pks)
			held.put(pk, holder);
		return true;
	}

	/** Frees the keys this holder holds. */
	public synchronized void releaseBatchLock(String[] pks, String userId, String lockGroup) {
		String holder = Thread.currentThread().getId() + "/" + userId + "/" + lockGroup;
		for (String pk : pks)
			if (holder.equals(held.get(pk)))
				held.remove(pk);
	}
}
