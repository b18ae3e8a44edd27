// Stand-in for the platform: a bank document (a row of bd_bankdoc).
package nc.vo.uapbd.bankdoc;

import nc.vo.pub.SuperVO;

public class BankdocVO extends SuperVO {

	private String bankdocname;

	public String getBankdocname() {
		return bankdocname;
	}

	public void setBankdocname(String v) {
		bankdocname = v;
	}

	public String getTableName() {
		return "bd_bankdoc";
	}

	public String getPKFieldName() {
		return "pk_bankdoc";
	}
}
