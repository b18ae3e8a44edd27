// Stand-in for the platform: log output to System.err (debug output is dropped).
package nc.bs.logging;

public class Logger {

	public static void debug(Object msg) {
	}

	public static void info(Object msg) {
		System.err.println("INFO  " + msg);
	}

	public static void error(Object msg) {
		System.err.println("ERROR " + msg);
	}

	public static void error(Object msg, Throwable t) {
		System.err.println("ERROR " + msg + " <- " + t);
	}
}
