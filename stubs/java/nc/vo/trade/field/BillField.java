// Stand-in for the platform: the standard head column names used by the module's tables.
package nc.vo.trade.field;

public class BillField implements IBillField {

	private static final BillField INSTANCE = new BillField();

	public static BillField getInstance() {
		return INSTANCE;
	}

	public String getBillStatusField() {
		return "vbillstatus";
	}

	public String getApproverField() {
		return "vapproveid";
	}

	public String getApproveDateField() {
		return "dapprovedate";
	}

	public String getApproveNoteField() {
		return "vapprovenote";
	}
}
