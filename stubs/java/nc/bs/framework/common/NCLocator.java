// Stand-in for the platform: service locator. An interface name is resolved through
// java.util.ServiceLoader (META-INF/services/<name>); a concrete class name is instantiated.
// The (singleton) service is wrapped in a proxy over all its interfaces that runs each call in
// one transaction (PersistenceManager.runInTransaction) and rethrows the service's own exception.
package nc.bs.framework.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import nc.bs.framework.exception.ComponentException;
import nc.jdbc.framework.PersistenceManager;

public class NCLocator {

	private static final NCLocator INSTANCE = new NCLocator();

	private final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

	public static NCLocator getInstance() {
		return INSTANCE;
	}

	public Object lookup(Class<?> itf) {
		return lookup(itf.getName());
	}

	public Object lookup(String name) {
		Object s = services.get(name);
		if (s == null) {
			services.putIfAbsent(name, create(name));
			s = services.get(name);
		}
		return s;
	}

	private static Object create(String name) {
		ClassLoader cl = NCLocator.class.getClassLoader();
		Object impl = null;
		try {
			Class<?> c = Class.forName(name, true, cl);
			if (c.isInterface()) {
				// An interface name is bound to the first implementation listed for it under
				// META-INF/services, and any further listings are ignored. The platform instead
				// binds services to the components its deployed modules declare.
				Iterator<?> it = ServiceLoader.load(c, cl).iterator();
				if (it.hasNext())
					impl = it.next();
			} else if (!Modifier.isAbstract(c.getModifiers()))
				impl = c.newInstance();
		} catch (ComponentException e) {
			throw e;
		} catch (Throwable e) {
			throw new ComponentException("cannot create service " + name, e);
		}
		if (impl == null)
			throw new ComponentException("no service registered for " + name);
		Set<Class<?>> itfs = new LinkedHashSet<Class<?>>();
		for (Class<?> k = impl.getClass(); k != null; k = k.getSuperclass())
			for (Class<?> i : k.getInterfaces())
				itfs.add(i);
		if (itfs.isEmpty())
			return impl;
		final Object target = impl;
		return Proxy.newProxyInstance(impl.getClass().getClassLoader(), itfs.toArray(new Class<?>[0]),
				new InvocationHandler() {
					public Object invoke(Object proxy, final Method m, final Object[] args) throws Throwable {
						if (m.getDeclaringClass() == Object.class)
							return call(target, m, args);
						return PersistenceManager.runInTransaction(new Callable<Object>() {
							public Object call() throws Exception {
								return NCLocator.call(target, m, args);
							}
						});
					}
				});
	}

	private static Object call(Object target, Method m, Object[] args) throws Exception {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}
}
