/*
 * Tracks use of an internal credit ration and records the usage even when it overruns the ration,
 * giving only a warning. dealBusiness works out what is left of the ration from the approved
 * amount and four totals that ControlMonBO returns for the settle unit, currency and start date.
 * dealResult saves the control apply first. It then sets a return VO with code 1 and a localized
 * message when the remainder is below zero. releaseRefApply runs the ref apply for a referenced
 * bill and then moves that bill's ration in cc_rationmain between status 1 and
 * IRationStatus.EXECUTE.
 */
package nc.bs.cc.control;

import java.sql.SQLException;

import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.cc.rationcontrol.DealInnerStatus;
import nc.bs.cc.rationcontrol.RationControlQueryBO;
import nc.bs.cc.rationmon.ControlMonBO;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.control.DefaultCcControlVO;
import nc.vo.cc.control.DefaultReturnVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.controlexception.CcControlException;
import nc.vo.cc.controlexception.CcCustomizeException;
import nc.vo.cc.controlexception.CcHintException;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFDouble;

/**
 * 信贷合同安排之后，经历提单使用操作但未生效操作
 *
 */
public class CdmInCcUnControl extends AbstractCredit {

	private static final long serialVersionUID = 1L;

	public CdmInCcUnControl(RationControlVO controlvo) {
		super(controlvo);
	}
	
	public CdmInCcUnControl() {
		super();
	}

	@Override
	protected void checkRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	@Override
	protected void checkUnRelease(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {

	}

	
	protected UFDouble dealResult(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {
		return null;
	}

	@Override
	protected UFDouble dealBusiness(RationControlVO controlvo, ICcControl ccvo)
			throws CcControlException, CcCustomizeException, CcHintException,
			CCBusinessRuntimeException, CCBusinessException {
		IControlMon controlmon = new ControlMonBO();
		//本次合同使用
		UFDouble curvalue = ccvo.getCcAmount();
		//本次合同批准
		UFDouble curration = controlvo.getFinalvalue()==null?
				controlvo.getOriginalvalue():controlvo.getFinalvalue();
		// detailType is set only when the ration is separate. Otherwise null goes to all four
		// monitor queries.
		String detailType = null;
		if(controlvo.getIsseparate()!=null&&controlvo.getIsseparate().booleanValue())
			detailType = ccvo.getBusDetailType();
		//之前放款
		UFDouble beinit = controlmon.queryBeInit(controlvo.getPk_settleunit(), controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
		//之后放款
		UFDouble afinit = controlmon.queryAfInit(controlvo.getPk_settleunit(), controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
		//之前使用
		UFDouble beused = controlmon.queryBeUsed(controlvo.getPk_settleunit(), controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
		//之后使用
		UFDouble afused = controlmon.queryAfUsed(controlvo.getPk_settleunit(), controlvo.getPk_curr(), ccvo.getStartDate(), detailType);
		// The final value is used as the approved amount, falling back to the original value.
		// Example: approved 1000, current 300, beinit 100, afinit 50, beused 200 and afused 100
		// give 250. A current amount of 600 would give -50 and trigger the warning in dealResult.
		UFDouble result = curration.sub(curvalue).sub(beinit).sub(afinit).sub(beused).sub(afused);
		
		
		return result;
	}

	@Override
	protected void dealResult(UFDouble result, RationControlVO controlvo,
			ICcControl ccvo) throws CcControlException,
			CcCustomizeException, CcHintException, CCBusinessRuntimeException,
			CCBusinessException {
		
		// The save runs before the sign check, so an overrunning apply is still stored. A negative
		// result never throws here.
		getCompSave().saveControlApply(new ICcControl[]{ccvo});
		//如果result值小于0
		if(result.doubleValue()<0){
			//接口层面，计算后值小于0
			DefaultReturnVO retvo = new DefaultReturnVO(1, NCLangResOnserver.getInstance().getStrByID("ccinterface","UPPccinterface-000010"));
			setReturnVo(retvo);
		}
	}

	@Override
	protected void beforeApply(RationControlVO controlvo, ICcControl ccvo)
			throws CCBusinessException {
		
	}

	@Override
	protected void releaseRefApply(RationControlVO controlvo, ICcControl ccvo) throws CCBusinessException {

		String refPK = ccvo.getBusRefPK();
		CcBusDataVO refbusvo = null;
		//如果ref单据删除情况下，提单的业务表中已经删除
		//如果为删除action查找表体
		if(refPK!=null&&refPK.length()>0&&"del".equals(ccvo.getAction())){
			// Single quotes in refPK are doubled so the value stays inside the SQL literal. The
			// row must have action add, actiontype refuse and dr null or 0. For del this lookup
			// runs before dealRefApply, and for add it runs after it. If no row matches, refbusvo
			// stays null and the status block is skipped.
			String sql = "select * from cc_busdata where pk_busbill='"+refPK.replace("'", "''")+
					"' and action='add' and actiontype='refuse' and isnull(dr,0)=0";
			CcPubQueryBO querybo = new CcPubQueryBO();
			refbusvo = (CcBusDataVO)querybo.querySingleData(sql, CcBusDataVO.class);
		}
		getCompRef(ccvo).dealRefApply(ccvo);
		if(refPK!=null&&refPK.length()>0&&"add".equals(ccvo.getAction())){
			String sql = "select * from cc_busdata where pk_busbill='"+refPK.replace("'", "''")+
					"' and action='add' and actiontype='refuse' and isnull(dr,0)=0";
			CcPubQueryBO querybo = new CcPubQueryBO();
			refbusvo = (CcBusDataVO)querybo.querySingleData(sql, CcBusDataVO.class);
		}
		//查找合同额度单据并进行状态改变
		if(refPK!=null&&refPK.length()>0&&refbusvo!=null){
			// The temporary VO copies the debit unit, currency, business date and detail type from
			// the found row, so queryRationControlVO can locate that row's ration. Action and
			// actiontype rel are set only for add or del.
			ICcControl tmpccvo  = new DefaultCcControlVO();
			tmpccvo.setDebitUnit(refbusvo.getPk_debitunit());
			tmpccvo.setPk_curr(refbusvo.getPk_curr());
			tmpccvo.setStartDate(refbusvo.getBusdate());
			tmpccvo.setBusDetailType(refbusvo.getBusdetailtype());
			if("add".equals(ccvo.getAction())){
				tmpccvo.setAction("add");
				tmpccvo.setActionType("rel");
			}
			if("del".equals(ccvo.getAction())){
				tmpccvo.setAction("del");
				tmpccvo.setActionType("rel");
			}
			
			RationControlQueryBO querybo = new RationControlQueryBO();
			RationControlVO retvo = querybo.queryRationControlVO(tmpccvo);
			DealInnerStatus dealtool = new DealInnerStatus();
			//检查提单表体，如果不是全部为借款放款，则状态为执行，如果为全部放款则状态为进行中
			HYSuperDMO dmo = new HYSuperDMO();
			// When checkActBusData is true, the ration moves from status 1 to EXECUTE. Otherwise
			// it moves from EXECUTE back to 1. Each WHERE clause matches only the expected prior
			// status, so a repeated call updates nothing. A SQLException is rethrown with only its
			// SQL state.
			if(dealtool.checkActBusData(retvo, tmpccvo)){
				try {
					dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="+IRationStatus.EXECUTE+" where pk_rationmain='"+
							retvo.getPk_rationmain()+"' and vbillstatus="+1+" and isnull(dr,0)=0");
				} catch (SQLException e) {
					throw new CCBusinessException("SQL update Error"+e.getSQLState());
				}
			}else {
				try {
					dmo.executeUpdateSQL("update cc_rationmain set vbillstatus="+1+" where pk_rationmain='"+
							retvo.getPk_rationmain()+"' and vbillstatus="+IRationStatus.EXECUTE+" and isnull(dr,0)=0");
				} catch (SQLException e) {
					throw new CCBusinessException("SQL update Error"+e.getSQLState());
				}
			}
		}
	}

}
