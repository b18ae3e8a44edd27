/*
 * Saves a credit-level adjustment bill as either a new version or an edit of the current one.
 * SaveBill first has geneNewAdjustVos give the row being saved the next version number and the
 * head's fields, and sort the body by descending version. Then, under a business lock on the
 * ration main key, it checks the top row's rate, staleness and ration setting before passing the
 * bill to AdjustRationBillSave. Each check compares the client's data with stored data and throws
 * CCBusinessException with a localized message when they differ.
 */
package nc.bs.cc.adjcredit;

import java.util.ArrayList;

import nc.bs.cc.pub.tools.CCPubBusinessLock;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYPubBO;
import nc.bs.trade.combase.HYComBase;
import nc.itf.uif.pub.IUifService;
import nc.uif.pub.exception.UifException;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pub.UAPQueryBSProxy;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.rationset.RationMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.trade.voutils.VOUtil;

public class AdjustAction extends HYComBase {
	/**
	 * 调级保存处理
	 *
	 * @param vo
	 * @return
	 */
	public ArrayList SaveBill(AggregatedValueObject vo)
			throws CCBusinessException, CCBusinessRuntimeException {
		AdjustRationVO head = (AdjustRationVO) vo.getParentVO();

		//将vo中最新的设定为当前需要保存的,其他的保存为历史记录
		AggregatedValueObject newVo = geneNewAdjustVos(vo);
		// newVo is the same object as vo, so items is the body that geneNewAdjustVos already
		// updated and sorted, and items[0] is the version being saved.
		AdjustRationVO[] items = (AdjustRationVO[]) ((HYAdjustCreditVO) newVo)
				.getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ);
		//加锁
		String pks[] = new String[1];
		pks[0] = head.getPk_rationmain();

		CCPubBusinessLock lock = new CCPubBusinessLock();
		// The checks run inside the lock so that two saves for the same ration main key cannot
		// both pass them; finally releases the lock on every outcome.
		try {
			lock.lock(pks);
			checkisLatestRate(items[0]);
			checkisDirty(items[0]);
			//只有一条记录时才检验升级设置
			if(items.length == 1){
				checkRationSetDirty(head);
			}

			AdjustRationBillSave billSave = new AdjustRationBillSave();
			// The bill's head is replaced by the updated top row, so the saver works on the new
			// version rather than on the client's head.
			vo.setParentVO(items[0]);
			return billSave.saveBill(vo);
		} catch (CCBusinessRuntimeException e) {
			throw e;
		} catch (CCBusinessException e) {
			throw e;
		} catch (Exception e) {
			throw new CCBusinessException(e.getMessage());
		} finally {
			lock.unLock();
		}

	}
	/**
	 * 检验当前处理的升级设置是否是最新的
	 * @param head
	 * @throws CCBusinessException
	 */
	private void checkRationSetDirty(AdjustRationVO head) throws CCBusinessException {
		HYPubBO bo = new HYPubBO();
		try {
			RationMainVO retvo = (RationMainVO) bo.queryByPrimaryKey(RationMainVO.class,
					head.getPk_rationmain());
			UFDateTime ts = retvo.getTs();
			// The stored timestamp of the ration setting must equal the one the client loaded; any
			// later change to the setting makes them differ.
			if (!ts.equals(head.rationsetts)) {
				throw new CCBusinessException(nc.bs.ml.NCLangResOnserver.getInstance().getStrByID("3624106030","UPP3624106030-000026"));
			}
		} catch (UifException e) {
			throw new CCBusinessException(e.getMessage());
		}
	}
	/**
	 * 检查指标的当前利率信息是否是数据库中最新的
	 *
	 * @param vo
	 * @throws CCBusinessException
	 */
	private void checkisLatestRate(AdjustRationVO vo)
			throws CCBusinessException {
		if (vo == null)
			return;
		String pk = vo.getPk_rate_b();
		AdjustRationBO bo = new AdjustRationBO();
		String pk_rate_b = null;
		pk_rate_b = bo.queryRateBySettleunit(vo.getPk_settleunit(), vo
				.getYearunit(), vo.getPk_curr());

		// The check passes when both rate keys are null or both are equal; one null and one not,
		// or two different keys, means the rate changed after loading.
		if (pk_rate_b == null && pk == null)
			return;
		if (pk_rate_b != null && pk != null && pk_rate_b.equals(pk))
			return;
		throw new CCBusinessException(nc.bs.ml.NCLangResOnserver.getInstance().getStrByID("3624106030","UPP3624106030-000020"));

	}
	/**
	 * 生成新版本的调级记录,表体按版本降序排列
	 * @param vo
	 * @return
	 */
	private AggregatedValueObject geneNewAdjustVos(AggregatedValueObject vo) {
		AdjustRationVO head = (AdjustRationVO) vo.getParentVO();
		AdjustRationVO[] items = (AdjustRationVO[]) ((HYAdjustCreditVO) vo)
				.getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ);

		int lastversion = 0;
		int iNewVersion = 0;

		//最后一条没有主键时为新增记录,否则修改第一条记录
		if (items[items.length - 1].getPrimaryKey() == null) {
			iNewVersion = items.length - 1;
			if (iNewVersion == 0)
				lastversion = 0;
			else
				lastversion = items[0].getVer();

		} else {
			if(items.length > 1)
				lastversion = items[1].getVer();
			else
				lastversion = 0;
			iNewVersion = 0;
		}
		items[iNewVersion].setVer(new Integer(lastversion + 1));
		items[iNewVersion].setVbillstatus(new Integer(8));
		//清除审批人、审批日期、审批意见
		items[iNewVersion].setVapproveid(null);
		items[iNewVersion].setDapprovedate(null);
		items[iNewVersion].setVapprovenote(null);

		//其余字段以表头为准
		items[iNewVersion].setVoperatorid(head.getVoperatorid());
		items[iNewVersion].setDoperatedate(head.getDoperatedate());
		items[iNewVersion].setVbillno(head.getVbillno());
		items[iNewVersion].setPk_corp(head.getPk_corp());
		items[iNewVersion].setYearunit(head.getYearunit());
		items[iNewVersion].setPk_curr(head.getPk_curr());

		items[iNewVersion].setDr(new Integer(0));
		items[iNewVersion].setControl(head.getControl());
		items[iNewVersion].setMoneybrate(head.getMoneybrate());
		items[iNewVersion].setMoneyfrate(head.getMoneyfrate());
		items[iNewVersion].setIsassure(head.getIsassure());
		items[iNewVersion].setIsseparate(head.getIsseparate());
		items[iNewVersion].setBegindate(head.getBegindate());
		items[iNewVersion].setEnddate(head.getEnddate());
		items[iNewVersion].setPk_rationmain(head.getPk_rationmain());
		items[iNewVersion].setRationsetts(head.getRationsetts());

		//按版本降序排列
		String[] field = new String[]{"ver"};
		// After sorting, the updated row comes first because it holds the highest version;
		// SaveBill relies on this order.
		VOUtil.descSort(items,field);

		return vo;
	}
	/**
	 * 检查当前单据是否来自于最新的
	 * @throws CCBusinessException
	 */
	private void checkisDirty(AdjustRationVO vo) throws CCBusinessException {
		// Only unsaved rows are compared against stored versions; an edit of an existing row skips
		// this check.
		if(vo.getPrimaryKey() != null)	return ;
		String pk_ration = escapeSql(vo.getPk_ration());
		String pk_corp = escapeSql(vo.getPk_corp());
		StringBuffer sql = new StringBuffer();
		// The values pass through escapeSql because they are spliced into the WHERE text; rows
		// with a nonzero dr are ignored, and the newest version comes first.
		sql.append(" pk_ration='" + pk_ration + "'");
		sql.append(" and pk_corp='" + pk_corp+"' and isnull(dr,0)=0 order by ver desc");
		IUifService bo = UAPQueryBSProxy.getHYPubBOService();

		SuperVO[] queryvos = null;
		try {
			queryvos = bo.queryByCondition(AdjustRationVO.class, sql.toString());
		} catch (UifException e) {
			throw new CCBusinessException(e.getMessage());
		}
		// With no stored rows for this ration and corp, nothing can conflict.
		if (queryvos == null || queryvos.length == 0)
			return;
		//与数据库中最新版本比对
		AdjustRationVO tempvo = (AdjustRationVO) queryvos[0];
		Integer ver = tempvo.getVer();
		// If the latest stored row already has this version or a later one, another save got there first.
		if (vo.getVer().intValue() <= ver.intValue())
			throw new CCBusinessException(nc.bs.ml.NCLangResOnserver.getInstance().getStrByID("3624106030","UPP3624106030-000000"));
		return;
	}
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote, so a'b becomes a''b and stays one SQL string literal; null is
		// returned unchanged.
		return value == null ? null : value.replaceAll("'", "''");
	}
}
