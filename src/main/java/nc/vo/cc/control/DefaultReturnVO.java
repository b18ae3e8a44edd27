/*
 * Holds the code and message that a credit-control call returns. Code 0 means passed or not
 * controlled, and 1 means a hint.
 */
package nc.vo.cc.control;

/** Plain implementation of ICcReturn. */
public class DefaultReturnVO implements ICcReturn {
	private static final long serialVersionUID = 1L;

	private int returnCode;
	private String returnMsg;

	/**
	 * This form leaves the code at 0 and the message null, which reads as a pass with no message.
	 */
	public DefaultReturnVO() {
	}

	public DefaultReturnVO(int returnCode, String returnMsg) {
		this.returnCode = returnCode;
		this.returnMsg = returnMsg;
	}

	public int getReturnCode() {return returnCode;}
	public void setReturnCode(int v) {returnCode = v;}
	public String getReturnMsg() {return returnMsg;}
	public void setReturnMsg(String v) {returnMsg = v;}
}
