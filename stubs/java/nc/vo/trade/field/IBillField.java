// Stand-in for the platform: names of a bill head's standard columns, used by the generic
// save / approve / delete stand-ins.
package nc.vo.trade.field;

public interface IBillField {

	String getBillStatusField();

	String getApproverField();

	String getApproveDateField();

	String getApproveNoteField();
}
