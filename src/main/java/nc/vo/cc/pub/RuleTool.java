package nc.vo.cc.pub;

import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.rate.RateItemVO;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDouble;

/** Turns the score rules of grade items into bounds. */
public class RuleTool {

	/**
	 * Fills lower/upper value and their in/out flags of each RateItemVO from its score rule, an
	 * interval such as "[60,80)" ('[' ']' bound included, '(' ')' excluded, an empty bound is
	 * unlimited). Returns the same array.
	 */
	public SuperVO[] parseRateVO(SuperVO[] items) throws CCBusinessException {
		if (items == null)
			return null;
		for (SuperVO vo : items) {
			RateItemVO item = (RateItemVO) vo;
			String rule = item.getScorerule() == null ? "" : item.getScorerule().trim();
			int comma = rule.indexOf(',');
			if (rule.length() < 3 || comma < 0 || "[(".indexOf(rule.charAt(0)) < 0
					|| "])".indexOf(rule.charAt(rule.length() - 1)) < 0)
				throw new CCBusinessException("Invalid score rule: " + item.getScorerule());
			try {
				item.setLowerValue(bound(rule.substring(1, comma), -Double.MAX_VALUE));
				item.setUpperValue(bound(rule.substring(comma + 1, rule.length() - 1), Double.MAX_VALUE));
			} catch (NumberFormatException e) {
				throw new CCBusinessException("Invalid score rule: " + item.getScorerule(), e);
			}
			item.setLowerIn(rule.charAt(0) == '[');
			item.setUpperIn(rule.charAt(rule.length() - 1) == ']');
		}
		return items;
	}

	private static UFDouble bound(String s, double unlimited) {
		s = s.trim();
		return s.length() == 0 ? new UFDouble(unlimited) : new UFDouble(s);
	}
}
