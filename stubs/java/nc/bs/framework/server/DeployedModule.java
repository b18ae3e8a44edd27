/* Stand-in for the platform: a deployed module and the names of its registered components. */
package nc.bs.framework.server;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeployedModule {
	private final Set<String> components = ConcurrentHashMap.newKeySet();

	public boolean containsComponent(String name) {
		return components.contains(name);
	}

	public void addComponent(String name) {
		components.add(name);
	}
}
