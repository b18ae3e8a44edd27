/*
 * Runs the server-side checks and refreshes around approving a ration-set bill. beforeApprove
 * first confirms the control parameters can be queried, then runs the last-year and next-year
 * checks from RationSetBO, and only then possesses guarantees when the head is marked as assured.
 * approveBill reloads the stored RationMainVO under the head's key and attaches it to the head.
 * CheckAppliedRation moves an already applied bill to the EXECUTE status and swaps in a freshly
 * queried head.
 */
package nc.bs.cc.rationset;

import nc.bs.cc.controlparam.ControlParamImpl;
import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.rationset.RationMainVO;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

/**
 * 额度设置后台审批校验类
 */

public class RationSetApproveCheck {
	public RationSetApproveCheck(){
		super();
	}
	public AggregatedValueObject beforeApprove(
			AggregatedValueObject vo) throws CCBusinessRuntimeException ,CCBusinessException{
		// Guarantees are taken only after the parameter and year checks return without throwing,
		// so a failed check never reaches possessAssure.
		this.checkCCInit();
		this.RationSetYearCheck(vo);
		RationSetMainVO mainvo = (RationSetMainVO)vo.getParentVO();
		// A null isassure flag counts as false, so no guarantee is possessed.
		if(mainvo.getIsassure()!=null&&mainvo.getIsassure().booleanValue()){
			GuarantyBO assureutil = new GuarantyBO();
			assureutil.possessAssure(vo, RationSetEnum.TAB_CODE_GUA, RationSetEnum.TAB_CODE_IMP);
		}
		return vo;		
	}
	
	private void checkCCInit() throws CCBusinessRuntimeException, CCBusinessException{
		ControlParamImpl paramImpl = new ControlParamImpl();
		// The returned parameters are discarded; only an exception from the query stops approval.
		paramImpl.queryControlParam(null);
	}
	
	public AggregatedValueObject approveBill(AggregatedValueObject vo) throws BusinessException{
    	HYSuperDMO dmo = null;
    	try {
    		dmo = new HYSuperDMO();
    		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
    		 // The head's key looks up the stored RationMainVO row, which becomes the head's
    		 // mainvo so the caller sees the values held in the database.
    		 RationMainVO mainvo = (RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class,head.getPrimaryKey());
    		 head.setMainvo(mainvo);
    		 vo.setParentVO(head);
    		 return vo;
        }catch (BusinessException be) {
        	Logger.error(be.getMessage()) ;
    		throw new BusinessException(NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa","UPPuffactory_hyeaa-000011"),be);
    	}catch (Exception ex) {
    		Logger.error(ex.getMessage()) ;
    		// Non-business errors get a generic localized message, and the original text is
    		// carried in a nested BusinessException given as the cause.
    		throw new BusinessException(NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa","UPPuffactory_hyeaa-000012"),
    								new BusinessException(NCLangResOnserver.getInstance().getStrByID("uffactory_hyeaa","UPPuffactory_hyeaa-000013")+ex.getMessage())) ;
    	}
	}
	private void RationSetYearCheck(AggregatedValueObject vo)throws
	CCBusinessException, CCBusinessRuntimeException {
		RationSetBO setbo = new RationSetBO();
		setbo.RationLastYearCheck(vo);
		setbo.RationNextYearCheck(vo);
	}
	public AggregatedValueObject CheckAppliedRation(AggregatedValueObject vo)throws CCBusinessException{
		RationSetBO bo = new RationSetBO();
		boolean isApplied = bo.isAfInitApplied(vo);
		// A bill that has not been applied is returned untouched, with no database access.
		if(!isApplied) return vo;
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		try{
		HYSuperDMO dmo = new HYSuperDMO();
		head.setVbillstatus(new Integer(IRationStatus.EXECUTE));
		RationMainVO main = head.getMainvo();
		dmo.update(main);
		// Re-reading the head picks up the values just written; a missing row is turned into a
		// business error instead of returning a null parent.
		SuperVO queriedHead = bo.queryHeadVoByPK(head.getPrimaryKey());
		if(queriedHead==null)
			throw new CCBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000024"));
			vo.setParentVO(queriedHead);
		return vo;
		}catch(DAOException e){
			Logger.error("Query DB Error:" + e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}catch(BusinessException e){
			throw new CCBusinessException(e.getMessage());
		}
	}
}
