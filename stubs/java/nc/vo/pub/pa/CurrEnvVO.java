// Stand-in for the platform: the environment an alert runs in (the corp it runs for).
package nc.vo.pub.pa;

import java.io.Serializable;

public class CurrEnvVO implements Serializable {

	private final String pk_corp;

	public CurrEnvVO(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getPk_corp() {
		return pk_corp;
	}
}
