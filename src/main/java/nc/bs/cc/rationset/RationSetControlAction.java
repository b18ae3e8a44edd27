/*
 * Moves a ration-set bill between statuses on the server: ending, cancelling the end, finishing
 * and cancelling the finish. Each action first calls checkConsistence so a stale client copy is
 * refused, then writes the new status through HYSuperDMO and re-reads the RationMainVO so the
 * returned bill carries stored values such as the new ts. Finishing releases the guarantees on the
 * guarantee tabs and cancelling a finish possesses them again, using the AdjustRationEnum tab
 * codes.
 */
package nc.bs.cc.rationset;

import nc.bs.cc.pub.ration.GuarantyBO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.bs.trade.combase.HYComBase;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.rationset.RationMainVO;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;

/**
 * 额度设置后台操作类
 */

public class RationSetControlAction extends HYComBase {

	public RationSetControlAction(){
		super();
	}
	public AggregatedValueObject EndBill(AggregatedValueObject vo)throws CCBusinessRuntimeException ,CCBusinessException{
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		try{
		checkConsistence(vo);
		HYSuperDMO dmo = new HYSuperDMO();
		head.setVbillstatus(new Integer(IRationStatus.END));
		RationMainVO mainvo = head.getMainvo();
		dmo.update(mainvo);
		// The row is re-read after the update so the returned head holds the stored ts and status
		// rather than the pre-update copy.
		RationMainVO newmain = (RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class,head.getPrimaryKey());
		head.setMainvo(newmain);
		vo.setParentVO(head);
		return vo;
		}catch(DAOException e){
			Logger.error("Query DB Error:" + e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}
	}
	/**
	 * Undoes an end: the bill returns to EXECUTE when RationSetBO reports it as applied, and to
	 * status 1 otherwise.
	 */
	public AggregatedValueObject CancelEndBill(AggregatedValueObject vo)throws CCBusinessException{
		checkConsistence(vo);
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		RationMainVO mainvo = head.getMainvo();
		RationSetBO check = new RationSetBO();
		boolean isapplied = check.isAfInitApplied(vo);
		if(isapplied){
			mainvo.setVbillstatus(new Integer(IRationStatus.EXECUTE));
		}else{
			mainvo.setVbillstatus(new Integer(1));
		}
		HYSuperDMO dmo = new HYSuperDMO();
		try {
			dmo.update(mainvo);
			RationMainVO newvo = (RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class,mainvo.getPrimaryKey());
			head.setMainvo(newvo);
			vo.setParentVO(head);
	    	return vo;
		}catch(DAOException e) {
        	Logger.error("Query DB Error:" + e.getMessage());
        	throw new CCBusinessException(e.getMessage());
        }
	}
	/**
	 * Guarantees are released before the status write, so an exception from releaseAssure stops
	 * the action before any status update.
	 */
	public AggregatedValueObject FinishBill(AggregatedValueObject vo)throws CCBusinessException{
		checkConsistence(vo);
		
		GuarantyBO assureBo = new GuarantyBO();
		// The returned bill replaces vo, so the head and mainvo read below come from what
		// releaseAssure gave back.
		vo = assureBo.releaseAssure(vo,AdjustRationEnum.TAB_CODE_GUA,
						AdjustRationEnum.TAB_CODE_IMP);
		
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		RationMainVO mainvo = head.getMainvo();
		HYSuperDMO dmo = new HYSuperDMO();
		mainvo.setVbillstatus(new Integer(IRationStatus.FINISH));
		try {
			dmo.update(mainvo);
			RationMainVO newvo = (RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class,mainvo.getPrimaryKey());
			head.setMainvo(newvo);
			vo.setParentVO(head);
	    	return vo;
		}catch(DAOException e) {
	       	Logger.error("Query DB Error:" + e.getMessage());
	       	throw new CCBusinessException(e.getMessage());
	    }
	}
	public AggregatedValueObject CancelFinishBill(AggregatedValueObject vo)throws CCBusinessException{
		checkConsistence(vo);
		RationSetBO setbo = new RationSetBO();
		// The next-year check runs first, so a cancel it rejects never reaches possessAssure.
		setbo.RationNextYearCheck(vo) ;
		
		GuarantyBO assureBo = new GuarantyBO();
		vo = assureBo.possessAssure(vo,AdjustRationEnum.TAB_CODE_GUA,
						AdjustRationEnum.TAB_CODE_IMP);
		
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		RationMainVO mainvo = head.getMainvo();
		RationSetBO check = new RationSetBO();
		boolean isapplied = check.isAfInitApplied(vo);
		// Same choice of status as CancelEndBill: EXECUTE for an applied bill, 1 otherwise.
		if(isapplied){
			mainvo.setVbillstatus(new Integer(IRationStatus.EXECUTE));
		}else{
			mainvo.setVbillstatus(new Integer(1));
		}
		HYSuperDMO dmo = new HYSuperDMO();
		try {
			dmo.update(mainvo);
			RationMainVO newvo = (RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class,mainvo.getPrimaryKey());
			head.setMainvo(newvo);
			return vo;
		}catch(DAOException e) {
			Logger.error("Query DB Error:" + e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}
	}
	
	/**
	 * 校验单据的时间戳和状态是否与数据库一致
	 * @param vo
	 * @throws CCBusinessException 
	 */
	public void checkConsistence(AggregatedValueObject vo) throws CCBusinessException{
        try {
            HYSuperDMO dmo = new HYSuperDMO() ;
            // A head without ts has no stored version to compare against, so the check is skipped
            // and the action proceeds.
            if(vo.getParentVO().getAttributeValue("ts") == null)
            	return ;
            RationMainVO dbParentVO = (RationMainVO)dmo.queryByPrimaryKey(RationMainVO.class, vo.getParentVO().getPrimaryKey());

            // No stored row for the key is reported with its own message, distinct from the
            // mismatch message.
            if(dbParentVO == null){
            	throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("pfworkflow","UPPpfworkflow-000603")) ;
            }else{
            	// The ts must match first and then the status must match too; either mismatch
            	// gives the same message, e.g. a bill whose status changed in the database after
            	// it was loaded fails here.
            	if(!dbParentVO.getAttributeValue("ts").equals(vo.getParentVO().getAttributeValue("ts"))){
            		throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("pfworkflow","UPPpfworkflow-000604")) ;
            	}else {
            		
            		if(!vo.getParentVO().getAttributeValue("vbillstatus").equals(dbParentVO.getVbillstatus())){
            			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("pfworkflow","UPPpfworkflow-000604")) ;
            		}
                }
            }

        }catch (CCBusinessException be) {
            Logger.error(be.getMessage(), be);
            throw be ;
        }catch (Exception e) {
            Logger.error(e.getMessage(), e);
            throw new CCBusinessException(e.getMessage()) ;
        }
    }
	
}
