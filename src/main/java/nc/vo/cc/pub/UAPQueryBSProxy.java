package nc.vo.cc.pub;

import nc.bs.framework.common.NCLocator;
import nc.itf.uif.pub.IUifService;

/** Locates the platform's generic VO persistence service. */
public final class UAPQueryBSProxy {

	private UAPQueryBSProxy() {
	}

	public static IUifService getHYPubBOService() {
		return (IUifService) NCLocator.getInstance().lookup(IUifService.class.getName());
	}
}
