// Stand-in for the platform: facts about the current invocation (the signed-in user), per thread.
package nc.bs.framework.common;

public class InvocationInfoProxy {

	private static final InvocationInfoProxy INSTANCE = new InvocationInfoProxy();

	private final ThreadLocal<String> userCode = new ThreadLocal<String>();

	public static InvocationInfoProxy getInstance() {
		return INSTANCE;
	}

	public String getUserCode() {
		return userCode.get();
	}

	public void setUserCode(String user) {
		userCode.set(user);
	}
}
