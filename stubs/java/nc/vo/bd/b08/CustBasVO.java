// Stand-in for the platform: the basic part of a customer document (a row of bd_cubasdoc).
package nc.vo.bd.b08;

import nc.vo.pub.SuperVO;

public class CustBasVO extends SuperVO {

	private String custname;

	public String getCustname() {
		return custname;
	}

	public void setCustname(String v) {
		custname = v;
	}

	public String getTableName() {
		return "bd_cubasdoc";
	}

	public String getPKFieldName() {
		return "pk_cubasdoc";
	}
}
