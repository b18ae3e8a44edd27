/*
 * Validation hook for BD actions that acts only on save. It first requires the combination of
 * trade type, year and company to be unique. It then checks each body row's criterion: the record
 * must exist, must not have dr equal to 1, and its ts must match the criterion_ts the row carries.
 * Any failure throws a localized message.
 */
package nc.bs.cc.project;

import nc.bs.ml.NCLangResOnserver;
import nc.bs.pub.SuperDMO;
import nc.bs.trade.comcheckunique.BillIsUnique;
import nc.vo.cc.criterion.CriterionVO;
import nc.vo.cc.project.ProjectBVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public class ProjectBusiCheck implements nc.vo.trade.pub.IBDACTION,
		nc.bs.trade.business.IBDBusiCheck {

	/**
	 * 
	 * 功能描述:BD操作后的操作
	 * 
	 * 输入参数:int bdAction 当前操作类型 AggregatedValueObject billVo VO类 Object userObj
	 * 任意对象
	 * 
	 * 返回值: void
	 * 
	 */
	public void dealAfter(int intBdAction, AggregatedValueObject billVo,
			Object userObj) throws Exception {

	}

	/**
	 * Actions other than SAVE pass without checks.
	 */
	public void check(int intBdAction, AggregatedValueObject vo, Object userObj)
			throws Exception {

		// 1 为保存操作
		if (intBdAction == SAVE)
			onCheckSave(vo);
	}

	/**
	 * 用户进行“保存”操作时：进行必要校验，决定能否进行正常保存。
	 * 
	 * 此方法对应操作中的“前业务处理”。
	 * 
	 */

	public void onCheckSave(AggregatedValueObject vo) throws Exception {

		BillIsUnique check = new BillIsUnique();

		// list 为唯一性校验的集合
		java.util.ArrayList<String[]> uniList = new java.util.ArrayList<String[]>();

		// One composite key: the three fields together must be unique, not each field alone.
		uniList.add(new String[] { "pk_trade", "year", "pk_corp" }); // 交易类型,年度,公司

		try {
			// Any failure from the uniqueness check is replaced by the localized duplicate
			// message, and the original exception is dropped.
			check.checkBillIsUnique(vo, uniList);
		} catch (Exception e) {
			throw new CCBusinessException(NCLangResOnserver.getInstance()
					.getStrByID("3624103025", "UPP3624103025-000000")/*
																	 * @res
																	 * "工程业绩合同单据在本年度已存在!"
																	 */);
		}

		// 校验引用的评测记录
		if (vo.getChildrenVO() != null) {
			checkCriterionTs((ProjectBVO[]) vo.getChildrenVO());
		}
	}

	/**
	 * Null or empty rows pass. Each remaining row costs one primary-key query.
	 */
	private void checkCriterionTs(ProjectBVO[] bvos) throws Exception {
		if (bvos == null || bvos.length <= 0)
			return;
		int length = bvos.length;
		SuperDMO dmo = new SuperDMO();
		CriterionVO c = null;
		Integer one = null;
		one = new Integer(1);
		for (int i = 0; i < length; i++) {
			c = (CriterionVO) dmo.queryByPrimaryKey(CriterionVO.class,
					bvos[i].getPk_criterion());
			// A missing record and dr equal to 1 are both reported as a criterion that does not
			// exist.
			if (c == null || one.equals(c.getDr())) {
				throw new BusinessException(NCLangResOnserver.getInstance()
						.getStrByID("3624103025", "UPP3624103025-000001")/*
																		 * @res
																		 * "你选择的评测不存在,请重新选择评测!"
																		 */);
			}
			// A timestamp mismatch means the criterion changed after the row recorded
			// criterion_ts, so the save is rejected.
			if (!c.getTs().equals(bvos[i].getCriterion_ts())) {
				throw new BusinessException(NCLangResOnserver.getInstance()
						.getStrByID("3624103025", "UPP3624103025-000002")/*
																		 * @res
																		 * "你选择的评测记录发生变化,请重新选择评测!"
																		 */);
			}
		}

	}
}
