package nc.vo.cc.rationset;

import nc.vo.cc.pub.CcExAggVO;

/**
 * Internal credit-line setting bill (36CL): a RationSetMainVO head and the loan, pledge, guarantee
 * and pledged-item tables (RationSetEnum.Tablecode), rows with pk_parent = pk_rationmain.
 */
public class RationSetExaggVO extends CcExAggVO {
	private static final long serialVersionUID = 1L;

	public String[] getTableCodes() {
		return RationSetEnum.Tablecode.clone();
	}
}
