/*
 * Stand-in for the platform: account upgrade step of a module. The platform runs the three hooks in order
 * (before DB, before data, after data) in one transaction.
 */
package nc.bs.sm.accountmanage;

import nc.jdbc.framework.PersistenceManager;

public abstract class AbstractUpdateAccount {
	public void doBeforeUpdateDB(String oldVersion, String newVersion) throws Exception {
	}

	public void doBeforeUpdateData(String oldVersion, String newVersion) throws Exception {
	}

	public void doAfterUpdateData(String oldVersion, String newVersion) throws Exception {
	}

	/** The platform's upgrade of an account from oldVersion to newVersion. */
	public void updateAccount(final String oldVersion, final String newVersion) throws Exception {
		PersistenceManager.runInTransaction(() -> {
			doBeforeUpdateDB(oldVersion, newVersion);
			doBeforeUpdateData(oldVersion, newVersion);
			doAfterUpdateData(oldVersion, newVersion);
			return null;
		});
	}
}
