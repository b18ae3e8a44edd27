// Stand-in for the platform: a message template (resource id) filled with parameters. No texts
// are installed, so the result is the id followed by the parameters, e.g. "MT7(UC000-0002592)".
package nc.vo.bd;

public class MultiLangTrans {

	public static String getTransStr(String code, String[] params) {
		StringBuilder s = new StringBuilder(code).append('(');
		for (int i = 0; params != null && i < params.length; i++)
			s.append(i > 0 ? "," : "").append(params[i]);
		return s.append(')').toString();
	}
}
