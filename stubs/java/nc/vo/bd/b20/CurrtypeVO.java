// Stand-in for the platform: a currency document (a row of bd_currtype).
package nc.vo.bd.b20;

import nc.vo.pub.SuperVO;

public class CurrtypeVO extends SuperVO {

	private String currtypename;

	public String getCurrtypename() {
		return currtypename;
	}

	public void setCurrtypename(String v) {
		currtypename = v;
	}

	public String getTableName() {
		return "bd_currtype";
	}

	public String getPKFieldName() {
		return "pk_currtype";
	}
}
