/*
 * Handles unapproval of a ration bill in two stages. beforeUnapprove rejects bills already applied
 * to the opening period, runs an inner-ration check, and then releases guarantee data for the
 * guarantee and import tabs. unApproveBill replaces the bill's header with a copy queried again by
 * primary key.
 */
package nc.bs.cc.rationset;

import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * 
 *         弃审额度单据，若该单据已经参与期初，则抛出异常
 */
public class RationSetUnapproveBill {

	/**
	 * The applied check runs before the validation and the release, so a rejected bill leaves
	 * guarantee data untouched. The value returned is whatever releaseAssure yields for the bill.
	 */
	public  AggregatedValueObject beforeUnapprove(AggregatedValueObject vo)  throws CCBusinessRuntimeException, CCBusinessException {
    	RationSetBO bo = new RationSetBO();
    	boolean isApply = bo.isAfInitApplied(vo);
    	if(isApply){
    		throw new CCBusinessException(
    				NCLangResOnserver
    				.getInstance()
    				.getStrByID("3624106010",
    						"UPP3624106010-000006"));
    	}
		RationSetCheckBack check = new RationSetCheckBack();
		check.checkInnerRation(vo);
		
		GuarantyBO assureutil = new GuarantyBO();
		return assureutil.releaseAssure(vo, RationSetEnum.TAB_CODE_GUA, RationSetEnum.TAB_CODE_IMP);
		
    }
	
	public  AggregatedValueObject unApproveBill(AggregatedValueObject billVo) throws BusinessException{
		   try {
			// Reloads the header by its primary key, so the returned bill carries the queried
			// header rather than the caller's copy. A missing row raises an error instead of
			// returning the bill unchanged.
			RationSetMainVO headVO = (RationSetMainVO) billVo.getParentVO();
		     RationSetBO bo = new RationSetBO();
		       SuperVO queriedHead = bo.queryHeadVoByPK(
		    		   headVO.getPrimaryKey() );
		       if(queriedHead==null){
		    	   throw new CCBusinessException(
		    			   NCLangResOnserver.getInstance().getStrByID("3624106010", "UPP3624106010-000043")
		    			   );
		       }
		       billVo.setParentVO(queriedHead);
		     return billVo;
		   } catch (BusinessException be) {
		    Logger.error(be.getMessage(), be);
		    throw new BusinessException(
		    		NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa", "UPPuffactory_hyeaa-000011"),
		    		be);
		   } catch (Exception ex) {
		    Logger.error(ex.getMessage(), ex);
		    throw new BusinessException(
		    		NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa", "UPPuffactory_hyeaa-000012") ,
		      new BusinessException(NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa", "UPPuffactory_hyeaa-000013") + ex.getMessage()));
		   }
	}



	
}
