/*
 * Guards saving, adjusting and deleting of ration-set bills with SQL checks against cc_rationmain,
 * cc_innerration, cc_inneradjust and cc_contract_loan; a failing check throws CCBusinessException
 * with a localized message. saveRationSet is the main path: it locks on currency, year and settle
 * unit, runs the code/name and overlap checks, stamps the latest rate on the head and hands the
 * bill to RationSetBillSave. Every query skips rows whose dr is non-zero, and the head and item
 * values concatenated into SQL here pass through escapeQuote.
 */
package nc.bs.cc.rationset;

import java.util.ArrayList;
import java.util.Map;

import nc.bs.cc.adjcredit.AdjustRationBO;
import nc.bs.cc.control.CcBusDataLock;
import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.ml.NCLangResOnserver;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.adjcredit.AdjustRationEnum;
import nc.vo.cc.adjcredit.AdjustRationVO;
import nc.vo.cc.adjcredit.HYAdjustCreditVO;
import nc.vo.cc.pub.PubTool;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.ContractLoanVO;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.rationset.RationMainVO;
import nc.vo.cc.rationset.RationSetEnum;
import nc.vo.cc.rationset.RationSetExaggVO;
import nc.vo.cc.rationset.RationSetMainVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public class RationSetCheckBack {
	public void checkRationSetUnique(AggregatedValueObject vo)
	throws CCBusinessException, CCBusinessRuntimeException {
		// A head with a non-blank primary key is an already saved bill; a null or whitespace-only
		// key means a new one.
		boolean isNewBill = true;
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		if(head.getPrimaryKey()!=null&&head.getPrimaryKey().trim().length()>0)
			isNewBill  = false;
		StringBuffer sql = new StringBuffer();
		// Code and name must together be unique among undeleted RationMainVO rows.
		sql.append(" code='" + escapeQuote(head.getCode()) + "' and name='" + escapeQuote(head.getName()) + "' and isnull(dr,0)=0");
		HYSuperDMO dmo = new HYSuperDMO();
		try {
			SuperVO[] queryvos = dmo.queryByWhereClause(RationMainVO.class, sql.toString());
			// A new bill fails on any match; a saved bill fails only when the first match is some
			// other row, so finding its own row is allowed.
			if(isNewBill){
				if(queryvos!=null&&queryvos.length>0)
					throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000044"));
			}else{
				if(queryvos!=null&&queryvos.length>0)
					if(!queryvos[0].getPrimaryKey().equals(head.getPrimaryKey()))
						throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000044"));
			}
		}catch (DAOException e) {
			Logger.error(e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}
	}
	// 转义 SQL 字面量中的单引号
	private static String escapeQuote(String value){
		// Doubling each quote keeps the value one SQL literal, e.g. a'b becomes a''b; a null value
		// is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * Counts undeleted inner rations with the same year unit, currency and settle unit as this
	 * head, leaving out the head's own pk_ration when it has one, and throws when the count is
	 * above zero.
	 */
	public void checkRationUnique(AggregatedValueObject vo)throws CCBusinessException, CCBusinessRuntimeException {
		RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
		ContractLoanVO[] loans = (ContractLoanVO[])((RationSetExaggVO)vo).getTableVO(RationSetEnum.TAB_CODE_LOAN);
		StringBuffer wsettle = new StringBuffer();
		StringBuffer wpk = new StringBuffer();
		StringBuffer wrloantype = new StringBuffer();
		StringBuffer sql = new StringBuffer();
		sql.append("select count(pk_ration) as enum from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) " +
				"left join cc_contract_loan c on(a.pk_rationmain=c.pk_parent) ");
		sql.append(" where isnull(a.dr,0)=0 and  isnull(b.dr,0)=0 and isnull(c.dr,0)=0 and b.yearunit='"+escapeQuote(head.getYearunit().toString())+"' and b.pk_curr='" + escapeQuote(head.getPk_curr()) + "' ");
		//结算单位
		wsettle.append(" a.pk_settleunit='" + escapeQuote(head.getPk_settleunit()) + "' ");	
		//不包含自己
		if(head.getPk_ration()!=null&&head.getPk_ration().length()>0)
			wpk.append("'"+escapeQuote(head.getPk_ration())+"'");
			//笔笔结息
		if(head.getIsseparate()!=null&&head.getIsseparate().booleanValue()){
			// For a separately settled head, a clash is any other ration that is not separate, or
			// one that is separate and shares a loan type with this bill's loan tab; the in-list
			// is built by PubTool.getInSQLPart over the LOANTYPE field.
			wrloantype.append(" a.isseparate='N' or (a.isseparate='Y' and c.loantype in (");
			String strInLoanType = PubTool.getInSQLPart(loans,RationSetEnum.LOANTYPE, true);
			wrloantype.append(strInLoanType+" ))");
		}
		String settleWhere = wsettle.toString().trim();
		String ownPkWhere = wpk.toString().trim();
		String loanTypeWhere = wrloantype.toString().trim();
		// The settle-unit clause is always filled, so this branch always runs; the own-key and
		// loan-type clauses are added only when their builders received text.
		if(settleWhere.length()>0){
			sql.append(" and (");
			sql.append(settleWhere+") ");
		}
		if(ownPkWhere.length()>0){
			sql.append(" and (a.pk_ration not in ( ");
			sql.append(ownPkWhere + ")) ");
		}
		if(loanTypeWhere.length()>0){
			sql.append(" and (");
			sql.append(loanTypeWhere + ")");
		}
		CcPubQueryBO qbo = new CcPubQueryBO();
		Map map = qbo.queryMapData(sql.toString());
		// The count column is read as an Integer, and both comparisons must pass before the
		// duplicate error is raised.
		if(map!=null&&map.get("enum")!=null&&((Integer)map.get("enum")).intValue()!=0 
				&& Integer.parseInt(map.get("enum").toString())>0){
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000003"));
		}
	}
	private String queryLatestCCRate(String pk_settleunit,String yearunit,String pk_curr)throws CCBusinessException{
		AdjustRationBO bo = new AdjustRationBO();
		return bo.queryRateBySettleunit(pk_settleunit, yearunit,pk_curr);
	}
	
	/**
	 * The lock is taken before the uniqueness checks and released in finally, so it spans check
	 * and save together and is freed even when a check or the save throws.
	 */
	public ArrayList saveRationSet(AggregatedValueObject vo)
			throws CCBusinessException, CCBusinessRuntimeException {
		
		CcBusDataLock lock = new CcBusDataLock() ;
		try {
			RationSetMainVO head = (RationSetMainVO)vo.getParentVO();
			String[] pks = new String[1] ;
			// The lock key is the plain concatenation of currency, year unit and settle unit, e.g.
			// CUR, Y1 and SU give CURY1SU.
			pks[0] = head.getPk_curr() + head.getYearunit() + head.getPk_settleunit();
			lock.lock(pks);
			this.checkRationSetUnique(vo);
			this.checkRationUnique(vo);
			// The latest rate for the same settle unit, year and currency is written on the head
			// before saving.
			String ccrate = this.queryLatestCCRate(head.getPk_settleunit(), head.getYearunit().toString(), head.getPk_curr());
			head.setCcrate(ccrate);
			RationSetBillSave bo = new RationSetBillSave();
			return bo.saveBill(vo);
		} catch (DAOException e) {
			Logger.error("Query DB Error"+e.getMessage());
			throw new CCBusinessException(e.getMessage());
		} catch (BusinessException e) {
			Logger.error("Query DB Error"+e.getMessage());
			throw new CCBusinessException(e.getMessage());
		}finally{
			lock.unLock();
		}
	}
	
	/**
	 * Accepts an adjustment only when its head exists, its inner-adjust tab has rows, and the
	 * ration of the first row exists with main status 1, 9 or 11 but not END; each failing case
	 * throws its own message.
	 */
	public void checkRationAdjust(AggregatedValueObject vo)throws CCBusinessException,CCBusinessRuntimeException{
		AdjustRationVO head = (AdjustRationVO)vo.getParentVO();
		AdjustRationVO[] items = (AdjustRationVO[])((HYAdjustCreditVO)vo).getTableVO(AdjustRationEnum.TAB_CODE_INNERADJ);
		if(head!=null&&items!=null&&items.length!=0){
			StringBuffer sql = new StringBuffer();
			sql.append("select a.pk_ration,b.vbillstatus from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
			// Only items[0] is checked; the rations of any further rows are not queried.
			sql.append(" where isnull(a.dr,0)=0 and  isnull(b.dr,0)=0 and (b.vbillstatus=1 or b.vbillstatus=9 or b.vbillstatus=11) and a.pk_ration='" + escapeQuote(items[0].getPk_ration()) + "'");
			CcPubQueryBO qbo = new CcPubQueryBO();
			Map map = qbo.queryMapData(sql.toString());
			if(map!=null&&map.get("pk_ration")!=null){
				// The status is compared as text, so the database value and IRationStatus.END must
				// print the same.
				if(map.get("vbillstatus")!=null&&map.get("vbillstatus").toString().equals(String.valueOf(IRationStatus.END)))
					throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106030","UPP3624106030-000024"));
			}else{
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000005"));
			}
		}else{
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000004"));
		}
	 }
	
	/**
	 * Rejects deleting a ration that an undeleted inner-adjust row still references; a null head
	 * throws the other message.
	 */
	public void checkInnerRation(AggregatedValueObject vo)throws CCBusinessException,CCBusinessRuntimeException{
		RationSetMainVO head =  (RationSetMainVO)vo.getParentVO();
		if(vo!=null&&head!=null){
			StringBuffer sql = new StringBuffer();
			sql.append("select pk_ration from cc_inneradjust where isnull(dr,0)=0 and pk_ration ='" );
			sql.append(escapeQuote(head.getPk_ration()) + "'");
			CcPubQueryBO qbo = new CcPubQueryBO();
			Map map = qbo.queryMapData(sql.toString());
			if(map!=null&&map.get("pk_ration")!=null)
				throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000002"));
		}else{
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000001"));
		}
	}
	
	/**
	 * The inner-adjust reference check runs before the applied check, so a bill failing both
	 * reports the reference error.
	 */
	public void beforedeleteCheck(AggregatedValueObject vo)throws CCBusinessRuntimeException, CCBusinessException{
		this.checkInnerRation(vo);
		RationSetBO bo = new RationSetBO();
		boolean isApply = bo.isAfInitApplied(vo);
		if(isApply)
			throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("3624106010","UPP3624106010-000006"));
	}
}
