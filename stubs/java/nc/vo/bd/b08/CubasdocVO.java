// Stand-in for the platform: a customer document, holding its basic part.
package nc.vo.bd.b08;

import java.io.Serializable;

public class CubasdocVO implements Serializable {

	private final CustBasVO custBasVO;

	public CubasdocVO(CustBasVO custBasVO) {
		this.custBasVO = custBasVO;
	}

	public CustBasVO getCustBasVO() {
		return custBasVO;
	}
}
