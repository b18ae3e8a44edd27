package nc.vo.cc.rationmon;

import nc.vo.trade.pub.HYBillVO;

/**
 * Credit-line monitor of one currency and year: a RationMonHeadVO and RationMonItemVO rows.
 * Ordered by the head's year, then currency.
 */
public class RationMonVO extends HYBillVO implements Comparable<RationMonVO> {
	private static final long serialVersionUID = 1L;

	public int compareTo(RationMonVO o) {
		return key(this).compareTo(key(o));
	}

	private static String key(RationMonVO vo) {
		RationMonHeadVO h = (RationMonHeadVO) vo.getParentVO();
		return h == null ? "" : h.getYearunit() + "/" + h.getPk_curr();
	}
}
