// Stand-in for the platform: a corp is a settlement centre when bd_settlecenter has a row for it.
package nc.itf.uap.bd;

import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.BusinessException;

public class SettleCenterImpl implements ISettleCenter {

	public boolean isSettleCenter(String pk_corp) {
		try {
			return PfRunner.sqlValue("select 1 from bd_settlecenter where pk_corp=?", pk_corp) != null;
		} catch (BusinessException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
