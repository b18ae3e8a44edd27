// Stand-in for the platform: settlement-centre check (SettleCenterImpl reads bd_settlecenter).
package nc.itf.uap.bd;

public interface ISettleCenter {

	/** Whether the corp is a settlement centre. */
	boolean isSettleCenter(String pk_corp);
}
