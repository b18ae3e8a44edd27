package nc.vo.cc.pub.ration;

/** Constants of rations. */
public class RationEnumVO {
	/** Loan-type field of the loan table. */
	public static final String LOANTYPE = "loantype";

	private static final String[] LOAN_TYPES = {"confirmed_cp"};

	/** Known loan-type codes. */
	public static String[] getLoanTypes() {
		return LOAN_TYPES.clone();
	}
}
