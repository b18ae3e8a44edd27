/*
 * Handles grade standards for credit scores. getRatebyscore finds the item of the latest approved
 * standard whose interval holds a given score. updateStatus switches one item's startstatus under
 * a lock on its header, then copies the item's new ts onto the header row.
 */
package nc.bs.cc.rate;

import nc.bs.cc.pub.tools.CCPubBusinessLock;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.itf.uif.pub.IUifService;
import nc.uif.pub.exception.UifException;
import nc.vo.cc.pub.RuleTool;
import nc.vo.cc.pub.UAPQueryBSProxy;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.rate.RateEnum;
import nc.vo.cc.rate.RateHeadVO;
import nc.vo.cc.rate.RateItemVO;
import nc.vo.cc.rate.RateVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDouble;

public class RateBO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 根据信用分数查找等级标准中的对应的项
	 * @param score
	 * @param pk_corp
	 */
	public String getRatebyscore(UFDouble score,String pk_corp) throws CCBusinessException {
		RateVO retvo = null;
		// The service is obtained through UAPQueryBSProxy rather than constructed locally.
		IUifService bo = UAPQueryBSProxy.getHYPubBOService();
		RateVO [] tempVo = null;
		try {
			// 取已审批通过（vbillstatus=1）的最新年度的等级标准
			tempVo = (RateVO[]) bo.queryBillVOByCondition(
					RateEnum.VONAMES,
					" isnull(dr,0)=0 and pk_corp = '"+escapeSqlLiteral(pk_corp)+"' and year=(select max(year) from cc_rate_h where isnull(cc_rate_h.dr,0)=0 and vbillstatus="+1+" and pk_corp='"+escapeSqlLiteral(pk_corp)+"' )");
			// A company with no approved standard gets a business exception instead of a null
			// result.
			if (tempVo == null || tempVo.length == 0) {
				throw new CCBusinessException(NCLangResOnserver
						  .getInstance().getStrByID("3624101010",
								  "UPP3624101010-000027") /* @res "没有当前日期所在业务年度的等级标准定义，请先定义或启用等级标准分数定义！" */
								  );
			}
		} catch (UifException e) {
			throw new CCBusinessException( NCLangRes4VoTransl.getNCLangRes().getStrByID("3624","UPP3624-000018")+e.getMessage());
		}
		if (tempVo != null && tempVo.length > 0) {
			// Only the first returned bill is used.
			retvo = tempVo[0];
		}
		
		RateItemVO [] items = (RateItemVO[])retvo.getChildrenVO();
		
		RuleTool rtool = new RuleTool();
		// The interval bounds and inclusion flags are read from the items as returned by
		// RuleTool.parseRateVO.
		items = (RateItemVO[])rtool.parseRateVO((SuperVO[])items);
		
		//比较score落在哪个区间内
		if (items == null || items.length == 0) {
			return null;
		}
		for(int i=0;i<items.length;i++){
		UFDouble dblUpp = items[i].getUpperValue();
		UFDouble dblLow = items[i].getLowerValue();
		String pk_rate_b = items[i].getPrimaryKey();
		// Strict interior test. For an item from 60 to 80, a score of 70 matches here, while a
		// score of 60 or 80 can only match through the boundary test below.
		if(score.doubleValue()>dblLow.doubleValue()&&score.doubleValue()<dblUpp.doubleValue()){
			return pk_rate_b;
		}
		// A score equal to a bound matches only when that bound is flagged as included. Otherwise
		// the loop moves on to later items.
		if((items[i].isUpperIn()&&score.compareTo(dblUpp)==0)||(items[i].isLowerIn()&&score.compareTo(dblLow)==0)){
			return pk_rate_b;
		}
		}
		// A score that falls in no interval returns null.
		return null;
	}
/**
 * 更新启停用状态
 * @param pk
 * @param bolIsUsed
 * @throws nc.vo.cc.pub.exception.CCBusinessException
 * @throws nc.vo.cc.pub.exception.CCBusinessRuntimeException
 */
	public void updateStatus( String pk, boolean bolIsUsed )
		throws CCBusinessException, CCBusinessRuntimeException {

		// Enabling stores 1 and disabling stores 0. CheckUnApprove refuses unapproval while any
		// item holds 1.
		Integer status = new Integer(0);
		if (bolIsUsed)
			status = new Integer(1);

		HYSuperDMO dmo = new HYSuperDMO();

		RateItemVO queryvo = null;
	
		// A null key is rejected before any database access.
		if( pk == null ) {
			throw new CCBusinessException(
				NCLangRes4VoTransl.getNCLangRes().getStrByID(
					"3624",
					"UPP3624-000019") /* @res "传入的参数为空" */
			);
		}
		
		try {
			queryvo = (RateItemVO)dmo.queryByPrimaryKey( RateItemVO.class, pk );
			
			if (queryvo==null){
				throw new CCBusinessException(NCLangResOnserver
						.getInstance().getStrByID("pfworkflow",
								"UPPpfworkflow-000604")
						);			
			}
			
		} catch ( DAOException e1 ) {
			Logger.error( e1.getMessage() );
			throw new CCBusinessException(
				NCLangRes4VoTransl.getNCLangRes().getStrByID(
					"3624",
					"UPP3624-000020") /* @res "错误：" */ + e1.getMessage()
			);
		}
		
		String pk_rate_h = queryvo.getPk_rate_h();
		
		String[] pks = new String[1];
		
		pks[0] = pk_rate_h;
		CCPubBusinessLock lock = null;
		
		try {
			lock = new CCPubBusinessLock();
			// The lock is keyed on the header key, so status changes for items under one header
			// share the same lock.
			lock.lock( pks );
			
			RateHeadVO head = (RateHeadVO)dmo.queryByPrimaryKey(RateHeadVO.class,pk_rate_h);
			if (head == null){
				throw new CCBusinessException(NCLangRes4VoTransl
						.getNCLangRes().getStrByID("3624",
								"UPP3624-000021") /* @res "主表记录不存在!" */
						);
			}
			// Items can only be switched while their header's vbillstatus is 1.
			if (!head.getVbillstatus().equals(new Integer(1))){
				throw new CCBusinessException(NCLangResOnserver
						.getInstance().getStrByID("pfworkflow",
								"UPPpfworkflow-000604")
						);				
			}
			
			// Written as the item VO, so the item gets a new ts.
			queryvo.setStartstatus(status);
			
			dmo.update(queryvo);
			
			// The item is read again to obtain the ts set by the update, and that ts is copied
			// onto the header row.
			RateItemVO newitem = (RateItemVO)dmo.queryByPrimaryKey(RateItemVO.class,pk);
			
			dmo.executeUpdateSQL("update cc_rate_h set ts='"+newitem.getTs()+"' where pk_rate_h='"+escapeSqlLiteral(pk_rate_h)+"'");

		} catch ( CCBusinessRuntimeException e2 ) {
			Logger.error( e2.getMessage() );
			throw e2;
		} catch ( CCBusinessException e2 ) {
			Logger.error( e2.getMessage() );
			throw e2;
		} catch ( Exception e ) {
			throw new CCBusinessException( e.getMessage() );	
		}finally{
			// The lock is released whether the update succeeds or fails.
			lock.unLock();
		}
	}

	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
