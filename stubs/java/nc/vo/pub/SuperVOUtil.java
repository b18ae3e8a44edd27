// Stand-in for the platform: runs display formulas ("field->expression") over VOs.
package nc.vo.pub;

import nc.vo.pub.formulaset.FormulaParseFather;

public class SuperVOUtil {

	/**
	 * For every VO and formula "field->expr", sets field to the value of expr evaluated by parser
	 * on that VO. vos may be null (nothing to do). The third argument (unused) may be null.
	 */
	public static void execFormulaWithVOs(CircularlyAccessibleValueObject[] vos, String[] formulas, Object unused,
			FormulaParseFather parser) {
		if (vos == null)
			return;
		for (String f : formulas) {
			int i = f.indexOf("->");
			String field = f.substring(0, i).trim(), expr = f.substring(i + 2);
			for (CircularlyAccessibleValueObject vo : vos)
				vo.setAttributeValue(field, parser.evaluate(expr, vo));
		}
	}
}
