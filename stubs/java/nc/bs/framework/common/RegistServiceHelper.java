/* Stand-in for the platform: registers a component (a class name) in a deployed module. */
package nc.bs.framework.common;

import nc.bs.framework.server.BusinessAppServer;

public class RegistServiceHelper {
	/** Fails when the component class does not exist; the flag is not used by the stand-in. */
	public static void registComponent(String moduleCode, String componentName, boolean flag)
			throws ClassNotFoundException {
		Class.forName(componentName);
		BusinessAppServer.getInstance().getModule(moduleCode).addComponent(componentName);
	}
}
