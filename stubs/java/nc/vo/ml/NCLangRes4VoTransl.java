// Stand-in for the platform: access to the multilingual resource strings from VO code.
package nc.vo.ml;

import nc.bs.ml.NCLangResOnserver;

public class NCLangRes4VoTransl {

	public static NCLangResOnserver getNCLangRes() {
		return NCLangResOnserver.getInstance();
	}
}
