package nc.vo.cc.rate;

import nc.vo.trade.pub.HYBillVO;

/** Grade standard bill (36CA): a RateHeadVO and its RateItemVO grades. */
public class RateVO extends HYBillVO {
	private static final long serialVersionUID = 1L;
}
