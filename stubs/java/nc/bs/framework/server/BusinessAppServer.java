/* Stand-in for the platform: the application server's registry of deployed modules (created on first use). */
package nc.bs.framework.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessAppServer {
	private static final BusinessAppServer INSTANCE = new BusinessAppServer();
	private final Map<String, DeployedModule> modules = new ConcurrentHashMap<String, DeployedModule>();

	public static BusinessAppServer getInstance() {
		return INSTANCE;
	}

	public DeployedModule getModule(String moduleCode) {
		return modules.computeIfAbsent(moduleCode, k -> new DeployedModule());
	}
}
