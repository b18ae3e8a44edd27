/* Stand-in for the platform: business lock of a workflow action; the module never locks it, so unLock has
 * nothing to free. */
package nc.bs.pub.pflock;

public class PfBusinessLock implements IPfBusinessLock {
	public void unLock() {
	}
}
