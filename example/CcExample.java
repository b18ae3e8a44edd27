import java.util.ArrayList;

import nc.bs.framework.common.NCLocator;
import nc.bs.pub.compiler.PfRunner;
import nc.itf.cc.datainit.IDataInit;
import nc.vo.cc.rate.RateHeadVO;
import nc.vo.cc.rate.RateItemVO;
import nc.vo.cc.rate.RateVO;
import nc.vo.pub.compiler.PfParameterVO;
import nc.vo.pub.lang.UFDouble;

/**
 * Does the platform's part to start the module: puts a company into the database, saves and approves a
 * credit-grade standard (bill 36CA) through the module's action scripts as the workflow engine does for a signed-in
 * user, then looks the IDataInit service up and asks it for the grade of a score.
 */
public class CcExample {
	public static void main(String[] args) throws Exception {
		PfRunner.sqlUpdate("insert into bd_corp(pk_corp, unitname) values(?,?)", "1001", "Example corp");

		RateHeadVO head = new RateHeadVO();
		head.setPk_corp("1001");
		head.setYear("2024");
		head.setVbillstatus(8);
		RateVO bill = new RateVO();
		bill.setParentVO(head);
		bill.setChildrenVO(new RateItemVO[] { item("A", "[80,100]"), item("B", "[60,80)"), item("C", "[0,60)") });

		ArrayList saved = (ArrayList) PfRunner.runAction("SAVE", param(bill));
		System.out.println("N_36CA_SAVE -> pk " + saved.get(0) + ", " + bill.getChildrenVO().length + " grades");
		PfRunner.runAction("APPROVE", param(bill));
		System.out.println("N_36CA_APPROVE -> status " + head.getVbillstatus() + ", approver " + head.getVapproveid()
				+ ", date " + head.getDapprovedate());

		IDataInit init = (IDataInit) NCLocator.getInstance().lookup(IDataInit.class);
		String grade = init.getRatebyscore(new UFDouble(72), "1001");
		System.out.println("IDataInit.getRatebyscore(72) -> " + grade + " (grade "
				+ PfRunner.sqlValue("select ratename from cc_rate_b where pk_rate_b=?", grade) + ")");
	}

	private static RateItemVO item(String name, String rule) {
		RateItemVO item = new RateItemVO();
		item.setRatename(name);
		item.setScorerule(rule);
		item.setStartstatus(0);
		return item;
	}

	private static PfParameterVO param(RateVO bill) {
		PfParameterVO vo = new PfParameterVO();
		vo.m_billType = "36CA";
		vo.m_preValueVo = bill;
		vo.m_operator = "USER0000000000000001";
		vo.m_coId = "1001";
		vo.m_currentDate = "2024-06-30";
		return vo;
	}
}
