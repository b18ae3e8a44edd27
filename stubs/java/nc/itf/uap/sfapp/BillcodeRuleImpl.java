// Stand-in for the platform: bill numbers from pub_billcode(billtype, pk_corp, lastno) and
// pub_billcode_back(billtype, pk_corp, billcode); a number is the bill type plus 6 or more digits.
package nc.itf.uap.sfapp;

import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.BusinessException;

public class BillcodeRuleImpl implements IBillcodeRuleService, IBillcodeRuleQryService {

	public String getBillCode_RequiresNew(String billType, String pk_corp, Object billVo, Object env)
			throws BusinessException {
		Object back = PfRunner.sqlValue("select min(billcode) from pub_billcode_back where billtype=? and pk_corp=?",
				billType, pk_corp);
		if (back != null) {
			PfRunner.sqlUpdate("delete from pub_billcode_back where billtype=? and pk_corp=? and billcode=?", billType,
					pk_corp, back);
			return back.toString();
		}
		String next = "update pub_billcode set lastno=lastno+1 where billtype=? and pk_corp=?";
		if (PfRunner.sqlUpdate(next, billType, pk_corp) == 0) {
			PfRunner.sqlUpdate("insert into pub_billcode(billtype, pk_corp, lastno) values(?,?,0)", billType, pk_corp);
			PfRunner.sqlUpdate(next, billType, pk_corp);
		}
		Object no = PfRunner.sqlValue("select lastno from pub_billcode where billtype=? and pk_corp=?", billType, pk_corp);
		return billType + String.format("%06d", ((Number) no).intValue());
	}

	public void returnBillCodeOnDelete(String pk_corp, String billType, String billCode, Object billVo)
			throws BusinessException {
		if (billCode == null || billCode.length() == 0)
			return;
		PfRunner.sqlUpdate("insert into pub_billcode_back(billtype, pk_corp, billcode) values(?,?,?)", billType, pk_corp,
				billCode);
	}
}
