// Stand-in for the platform: a corp (a row of bd_corp; 4-character key, "0001" = the group).
package nc.vo.bd;

import nc.vo.pub.SuperVO;

public class CorpVO extends SuperVO {

	private String pk_corp;
	private String unitname;

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String v) {
		pk_corp = v;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String v) {
		unitname = v;
	}

	public String getTableName() {
		return "bd_corp";
	}

	public String getPKFieldName() {
		return "pk_corp";
	}
}
