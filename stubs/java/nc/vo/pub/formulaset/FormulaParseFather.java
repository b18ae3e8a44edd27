// Stand-in for the platform: a formula expression evaluator (see FormulaParse).
package nc.vo.pub.formulaset;

import nc.vo.pub.CircularlyAccessibleValueObject;

public abstract class FormulaParseFather {

	/** Value of expression expr, with bare names read as attributes of vo. */
	public abstract Object evaluate(String expr, CircularlyAccessibleValueObject vo);
}
