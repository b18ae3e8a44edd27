package nc.vo.cc.alert;

import nc.bs.pub.pa.html.IAlertMessage;

/** Alert of the bank contract alert plug-in: a title and a table (column captions and rows). */
public class CCAlertMessage implements IAlertMessage {

	private String title;
	private String[] bodyFields;
	private String[][] bodyValue;

	public String getTitle() {return title;}
	public void setTitle(String v) {title = v;}
	public String[] getBodyFields() {return bodyFields;}
	public void setBodyFields(String[] v) {bodyFields = v;}
	public String[][] getBodyValue() {return bodyValue;}
	public void setBodyValue(String[][] v) {bodyValue = v;}
}
