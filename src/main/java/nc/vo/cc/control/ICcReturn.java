package nc.vo.cc.control;

import java.io.Serializable;

/** Result of a credit-control call: code 0 passed / not controlled, 1 hint or warning. */
public interface ICcReturn extends Serializable {
	int getReturnCode();

	String getReturnMsg();
}
