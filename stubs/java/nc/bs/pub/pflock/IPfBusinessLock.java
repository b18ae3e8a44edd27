/* Stand-in for the platform: business lock of a workflow action. */
package nc.bs.pub.pflock;

public interface IPfBusinessLock {
	void unLock();
}
