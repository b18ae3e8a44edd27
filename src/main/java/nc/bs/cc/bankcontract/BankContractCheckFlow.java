/*
 * Connects bank contracts to the platform's workflow check flow by giving AbstractPFCheckFlow the
 * shared BillField instance as its description of bill fields.
 */
package nc.bs.cc.bankcontract;

import javax.naming.NamingException;

import nc.bs.pub.SystemException;
import nc.bs.trade.checkflow.AbstractPFCheckFlow;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class BankContractCheckFlow extends AbstractPFCheckFlow {

	public BankContractCheckFlow(String dbName) throws NamingException, SystemException {
		super();
	}

	public BankContractCheckFlow() throws NamingException, SystemException {
	}

	/*
	 * 返回单据字段信息对象 IBillField。
	 */
	protected IBillField createBillField() throws Exception {
		return BillField.getInstance();
	}

}
