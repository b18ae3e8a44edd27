package nc.bs.cc.adjcredit;

import java.util.ArrayList;

import nc.bs.cc.rationset.RationSetBillSave;
import nc.bs.trade.comsave.BillSave;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * Save of bill 36CP: only the head version is written to cc_inneradjust (the version table holds
 * the stored history), then the guarantee, pledged-item and loan rows under the head's pk_adjust.
 */
public class AdjustRationBillSave extends BillSave {

	/** Returns [pk_adjust, the saved bill]. */
	public ArrayList saveBill(AggregatedValueObject billVo) throws BusinessException {
		String pk = saveVO((SuperVO) billVo.getParentVO());
		RationSetBillSave.saveTables(pk, (IExAggVO) billVo,
				new String[] {AdjustRationEnum.TAB_CODE_GUA, AdjustRationEnum.TAB_CODE_IMP, RationSetEnum.TAB_CODE_LOAN});
		ArrayList list = new ArrayList();
		list.add(pk);
		list.add(billVo);
		return list;
	}
}
