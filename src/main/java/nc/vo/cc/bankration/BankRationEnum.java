package nc.vo.cc.bankration;

/** Constants of the bank credit query. */
public interface BankRationEnum {
	/** Function-node code of the bank credit query (for function rights). */
	String nodeKey = "36244020";
}
