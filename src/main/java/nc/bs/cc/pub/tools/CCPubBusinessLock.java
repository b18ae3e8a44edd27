/*
 * Wraps a batch primary-key lock so a caller can lock a set of keys, do work, then release them;
 * lock stores the keys and the outcome in fields that unLock reads, so both calls must use the
 * same instance.
 */
package nc.bs.cc.pub.tools;

import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.uap.lock.PKLock;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;

public class CCPubBusinessLock {

	private boolean bLock = false;

	private String[] lockPKs = null;

	/**
	 * A null array skips locking. An error from the lock service becomes a runtime exception,
	 * while a refused lock becomes a checked one.
	 */
	public void lock(String[] PKs) throws CCBusinessException,
			CCBusinessRuntimeException {
		lockPKs = PKs;
		if (lockPKs != null) {
			try {
				bLock = PKLock.getInstance().acquireBatchLock(lockPKs, null,
						null);

			} catch (Exception e) {
				throw new CCBusinessRuntimeException(NCLangResOnserver
						.getInstance().getStrByID("ccinterface",
								"UPPccinterface-000005"));
			}
			if (!bLock) {
				throw new CCBusinessException(NCLangResOnserver.getInstance()
						.getStrByID("ccinterface", "UPPccinterface-000006"));
			}
		}
	}

	public void unLock() {
		try {
			if (bLock && lockPKs != null) {
				PKLock.getInstance().releaseBatchLock(lockPKs, null, null);
			}
		} catch (Exception e) {
			// Failures are only logged, so releasing never throws.
			Logger.error(e.getMessage());
		}
	}

}
