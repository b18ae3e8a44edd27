// Stand-in for the platform: multilingual resource strings. No texts are installed, so a
// string is its resource id.
package nc.bs.ml;

public class NCLangResOnserver {

	private static final NCLangResOnserver INSTANCE = new NCLangResOnserver();

	public static NCLangResOnserver getInstance() {
		return INSTANCE;
	}

	public String getStrByID(String resDir, String resId) {
		return resId;
	}
}
