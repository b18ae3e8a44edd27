package nc.bs.cc.rate;

import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYPubBO;
import nc.bs.trade.combase.HYComBase;
import nc.uif.pub.exception.UifException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.rate.RateEnum;
import nc.vo.cc.rate.RateHeadVO;
import nc.vo.cc.rate.RateItemVO;
import nc.vo.cc.rate.RateVO;
import nc.vo.pub.AggregatedValueObject;

public class CheckUnApprove extends HYComBase {
	
	/**
	 * Blocks unapproval when the stored bill is missing or cannot be loaded, or any of its items has
	 * startstatus 1.
	 */
	public AggregatedValueObject checkAfterUnapprove(AggregatedValueObject vo)
		throws CCBusinessException {
	if (vo == null)
		return null;
	//检查当前vo的等级标准分数定义是否启动
		RateHeadVO head = (RateHeadVO) vo.getParentVO();
		
	HYPubBO bo = new HYPubBO();
	
	try
		{
			RateVO queryvos = (RateVO) bo.queryBillVOByPrimaryKey(RateEnum.VONAMES,head.getPrimaryKey());
				if (queryvos == null) {
					throw new CCBusinessException(NCLangResOnserver
							.getInstance().getStrByID("pfworkflow",
									"UPPpfworkflow-000603") /* @res "单据要求不能空" */
							);
				} else {
				RateItemVO[] items=(RateItemVO[])queryvos.getChildrenVO();
				for(int i=0;i<items.length;i++)
				if(items[i].getStartstatus().equals(new Integer(1)))
					throw new CCBusinessException(NCLangResOnserver
						  .getInstance().getStrByID("3624101010",
								  "UPP3624101010-000000") /* @res "等级标准分数中已经有启用的标准分数！" */
								  );
				}
		}catch (UifException e)
			{
			// A load failure stops the unapproval, as the items could not be checked.
			Logger.error("校验等级标准分数定义是否启用出错"+e.getMessage());
			throw new CCBusinessException(e.getMessage(), e);
	}
	return vo;
}
}
