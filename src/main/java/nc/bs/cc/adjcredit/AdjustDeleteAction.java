/*
 * Deletes the current version of a credit-level adjustment and returns the bill to show next.
 * deleteBill calls updateDr on the head's table and key. If history exists, the next body row
 * becomes the head; otherwise a fresh unsaved row is built from the head and the first body row.
 * The body is then rebuilt to match the new head.
 */
package nc.bs.cc.adjcredit;

import nc.bs.logging.Logger;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.trade.field.IBillField;
import nc.vo.trade.pub.HYBillVO;

public class AdjustDeleteAction extends HYComBase {

	/**
	 * 调级删除动作
	 *
	 * @param billVO
	 * @return
	 * @throws Exception
	 */
	public AggregatedValueObject deleteBill(AggregatedValueObject billVO)
			throws Exception {
		AdjustRationVO head = (AdjustRationVO) billVO.getParentVO();
		AdjustRationVO[] items = (AdjustRationVO[]) ((HYAdjustCreditVO) billVO)
				.getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ);
		try {
			HYSuperDMO dmo = new HYSuperDMO();
			IBillField billField = ((HYBillVO) billVO).getM_billField();
			// updateDr receives the head's own table, key field and key; the save path's staleness
			// query only counts rows whose dr is 0.
			dmo.updateDr(billField, head.getTableName(), head.getPKFieldName(),
					head.getPrimaryKey());

			// Example: a body of versions 5, 4 and 3 leaves version 4 as the head with status 1,
			// and a body of versions 4 and 3.
			if (items.length > 1) {

				//有历史记录时,将第一条历史记录作为最新的
				items[1].setVbillstatus(new Integer(1));
				items[1].setPk_corp(head.getPk_corp());
				items[1].setPk_curr(head.getPk_curr());
				items[1].setYearunit(head.getYearunit());
				items[1].setControl(head.getControl());
				items[1].setIsassure(head.getIsassure());
				items[1].setIsseparate(head.getIsseparate());
				items[1].setMoneybrate(head.getMoneybrate());
				items[1].setMoneyfrate(head.getMoneyfrate());
				items[1].setBegindate(head.getBegindate());
				items[1].setEnddate(head.getEnddate());
				items[1].setRationsetts(head.getRationsetts());

				billVO.setParentVO(items[1]);

				//装配表体
				AdjustRationVO[] temp = new AdjustRationVO[items.length - 1];
				// Copies every row except the first one, which is the version just deleted.
				for (int i = 0; i < temp.length; i++) {
					temp[i] = items[i + 1];
				}

				((HYAdjustCreditVO) billVO).setTableVO(
						AdjustRationEnum.TAB_CODE_INNERADJ, temp);
			} else {

				//没有历史记录时,根据表头生成新的空白记录
				AdjustRationVO newhead = new AdjustRationVO();
				newhead.setPk_ration(head.getPk_ration());
				newhead.setPk_corp(head.getPk_corp());
				newhead.setPk_rate_b(head.getPk_rate_b());
				//结算单位和额度从表体获取
				newhead.setPk_settleunit(items[0].getPk_settleunit());
				newhead.setCcration(items[0].getCcration());
				newhead.setPk_curr(head.getPk_curr());
				newhead.setYearunit(head.getYearunit());

				newhead.setControl(head.getControl());

				// This row has no primary key and no version, so a later SaveBill treats it as a
				// new record and gives it version 1.
				newhead.setVbillstatus(new Integer(8));
				newhead.setIsassure(head.getIsassure());
				newhead.setIsseparate(head.getIsseparate());
				newhead.setMoneybrate(head.getMoneybrate());
				newhead.setMoneyfrate(head.getMoneyfrate());
				//开始结束日期与表头保持一致
				newhead.setBegindate(head.getBegindate());
				newhead.setEnddate(head.getEnddate());

				//升级设置的主表信息
				newhead.setPk_rationmain(head.getPk_rationmain());
				newhead.setRationsetts(head.getRationsetts());

				billVO.setParentVO(newhead);
				//装配表体
				AdjustRationVO[] newitem = new AdjustRationVO[1];
				// The body holds the same object as the head, as its only row.
				newitem[0] = newhead;
				((HYAdjustCreditVO) billVO).setTableVO(
						AdjustRationEnum.TAB_CODE_INNERADJ, newitem);

			}

			return billVO;
		} catch (CCBusinessRuntimeException e) {
			Logger.error(e.getMessage(), e);
			throw e;
		} catch (CCBusinessException e) {
			Logger.error(e.getMessage(), e);
			throw e;
		}

	}

}
