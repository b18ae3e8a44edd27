/*
 * Reads inner-ration control data through PersistenceManager JDBC sessions. queryRationControlByPk
 * joins the ration, its main record, its latest approved adjustment and its loan-type rows for one
 * settlement unit, currency and year. It then fixes the final value from the adjustment and stamps
 * the year's rate name onto each row. The two queryRateByRation variants look up a rate name from
 * cc_senddown_h joined to cc_rate_b.
 */
package nc.bs.cc.rationcontrol;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.jdbc.framework.processor.MapProcessor;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.pub.ration.IRationStatus;
import nc.vo.cc.pubcontrol.RationControlVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDouble;

public class InnerRationControlBO implements IQueryRation {
   
	private static final long serialVersionUID = 1L;

	/**
	 * 根据主键查询利率
	 */
	public String queryRateByRation(String pk_settleunit) throws CCBusinessException,CCBusinessRuntimeException {
		String rate = null;
		StringBuffer subsql = new StringBuffer();
		subsql.append("select b.ratename ratename from cc_senddown_h a left join cc_rate_b b on (a.pk_rate_b=b.pk_rate_b) ");
		// Sorting by year descending places the most recent year's rate first in the result.
		subsql.append(" where a.pk_settleunit=? and isnull(a.dr,0)=0 and a.pk_rate_b is not null  order by a.year desc");
		SQLParameter subparam = new SQLParameter();
		// A null key is sent as the text null through String.valueOf.
		subparam.addParam(String.valueOf(pk_settleunit));
		PersistenceManager sessionmanager = null;
		JdbcSession session = null;
		try {
			sessionmanager = PersistenceManager.getInstance();
			session = sessionmanager.getJdbcSession(); 
			Map submap = (Map) session.executeQuery(subsql.toString(), subparam, new MapProcessor());
			if (submap != null && submap.get("ratename")!= null) {
				rate = submap.get("ratename").toString();
			}else{
				rate = null;
			}
		} catch (DbException e) {
			// Database errors keep their SQL state as a message prefix, other failures keep only
			// their message, and both surface as the runtime exception.
			throw new CCBusinessRuntimeException(e.getSQLState() + e.getMessage());

		}catch(Exception ge){
			throw new CCBusinessRuntimeException(ge.getMessage());
		}
		finally{
			// The session is closed only if it was obtained.
			if (session != null)
				session.closeAll();
		}
		return rate;
	}
	
	
	/**
	 * 根据主键查询
	 */
	public RationControlVO queryRationControlByPk(String pk_basdoc,String pk_curr,UFDate curdate,String detailType) throws CCBusinessException,CCBusinessRuntimeException {
		RationControlVO[] retvos = null;
		StringBuffer sql = new StringBuffer();
		// finalvalue takes the adjustment's value when its status is 1, the ration's ccration when
		// the status is 8, and null otherwise.
		sql.append(" select a.pk_ration,a.pk_rationmain,b.vbillstatus rationstatus,isnull(c.dr,0) adjustdr,c.pk_adjust,c.vbillstatus adjuststatus,a.pk_settleunit,b.pk_curr,b.yearunit,a.isseparate,(case when (c.vbillstatus =1 ) then c.finalvalue when (c.vbillstatus=8) then a.ccration end) finalvalue, a.control,");
		// originalvalue is ccration for an unseparated ration and the loan row's moneyy for a
		// separated one.
		sql.append(" (case a.isseparate when 'N' then a.ccration when 'Y' then d.moneyy end) as originalvalue ");
		sql.append(" from cc_innerration a left join cc_rationmain b on(a.pk_rationmain=b.pk_rationmain) ");
		sql.append(" left join cc_inneradjust c on (a.pk_ration=c.pk_ration) ");
		sql.append(" left join cc_contract_loan d on (b.pk_rationmain=d.pk_parent)");
		sql.append(" where isnull(b.dr,0)=0 and isnull(a.dr,0)=0 and isnull(d.dr,0)=0 ");
		sql.append(" and (b.vbillstatus="+String.valueOf(IRationStatus.EXECUTE)+" or b.vbillstatus="+String.valueOf(1)+" " );
		sql.append(" or b.vbillstatus="+String.valueOf(IRationStatus.END)+" or b.vbillstatus="+String.valueOf(IRationStatus.FINISH)+" ) ");
		// A row passes when its adjustment is the highest version among undeleted status-1
		// adjustments of that ration, or when its version is missing or 1. This second case also
		// lets rations with no adjustment through the left join.
		sql.append(" and (c.ver=(select max(ver) from cc_inneradjust where vbillstatus=1  and (a.pk_ration =cc_inneradjust.pk_ration) and isnull(dr,0)=0 ) or isnull(c.ver,1)=1) ");
		// The year is matched as text against the year of curdate.
		sql.append(" and  a.pk_settleunit=? and b.pk_curr=? and b.yearunit='"+Integer.toString(curdate.getYear())+"' ");
		SQLParameter param = new SQLParameter();
		param.addParam(String.valueOf(pk_basdoc));
		param.addParam(String.valueOf(pk_curr));
		// An empty or null detailType adds no loan-type filter, so all loan rows of the ration
		// main are returned.
		if(detailType != null && detailType.length()>0){
			sql.append(" and d.loantype=? ");
			param.addParam(detailType);
		}
		// Sorting puts the highest adjustment version first and, within it, lower dr first. Later
		// steps read only retvos[0].
		sql.append(" order by c.ver desc ,c.dr");
		StringBuffer subsql = new StringBuffer();
		subsql.append("select b.ratename ratename from cc_senddown_h a left join cc_rate_b b on (a.pk_rate_b=b.pk_rate_b) ");
		// This rate query is limited to the year of curdate, unlike the single-argument
		// queryRateByRation.
		subsql.append(" where a.pk_settleunit=? and a.year='"+Integer.toString(curdate.getYear())+"' and isnull(a.dr,0)=0 ");
		SQLParameter subparam = new SQLParameter();
		subparam.addParam(String.valueOf(pk_basdoc));
		PersistenceManager sessionmanager = null;
		JdbcSession session = null;
		try {
			sessionmanager = PersistenceManager.getInstance();
			session = sessionmanager.getJdbcSession(); 
			//对子表直接进行上下查询
			
			List list = (ArrayList) session.executeQuery(sql.toString(), param, new BeanListProcessor(RationControlVO.class));
			Map submap = (Map) session.executeQuery(subsql.toString(), subparam, new MapProcessor());
			String rate = null;
			if (submap != null && submap.get("ratename")!= null) {
				rate = submap.get("ratename").toString();
			}else{
				rate = null;
			}
			if(list.size() > 0){
				retvos = new RationControlVO[list.size()];
				list.toArray(retvos);
				// The first row's final value stands only when it has an undeleted adjustment at
				// status 1; otherwise it is cleared to null.
				if(retvos[0].getPk_adjust()!= null && retvos[0].getAdjustdr().equals(new Integer(0)) && retvos[0].getAdjuststatus().equals(new Integer(1))){
					//调整金额，应从复合类型的表里查
					if(retvos[0].getIsseparate()!= null && retvos[0].getIsseparate().booleanValue() ){
						// For separated rations, the adjusted amount comes from the loan-type row
						// whose pk_parent is the adjustment key and whose loantype matches
						// detailType.
						String sqltemp = "select moneyy from cc_contract_loan where pk_parent=? and loantype=?";
						SQLParameter tempparam = new SQLParameter();
						tempparam.addParam(String.valueOf(retvos[0].getPk_adjust()));
						tempparam.addParam(String.valueOf(detailType));
						Map map = (Map) session.executeQuery(sqltemp, tempparam, new MapProcessor());
						if(map != null && map.get("moneyy") != null){
							UFDouble loanmoneyy = map.get("moneyy")== null ? 
									new UFDouble(0.0) : new UFDouble(map.get("moneyy").toString());
							retvos[0].setFinalvalue(loanmoneyy);
							
						}else{
							// Returning here skips copying the rate name onto the rows; the
							// finally block still releases the manager.
							return retvos[0];
						}
					}
					
				}else{
					retvos[0].setFinalvalue(null);
				}
				for(int i = 0 ;i<retvos.length;i++){
					// The rate name is stored in each row's pk_basdoc field.
					retvos[i].setPk_basdoc(rate);
				}
			}

			
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState() + e.getMessage());
		}catch(Exception ge){
			throw new CCBusinessRuntimeException(ge.getMessage());
		}
		finally{
			// Here the persistence manager is released, rather than the session being closed as in
			// queryRateByRation.
			if (sessionmanager != null)
				sessionmanager.release();
		}
		
		// Only the first row, which has the highest version, is returned; with no rows the result
		// is null.
		if(retvos != null && retvos.length != 0){
			return retvos[0];
		}else{
			return null;
		}
		
	}

	public RationControlVO queryRationControlByVo(ICcControl ccvo)throws CCBusinessException,CCBusinessRuntimeException {

		return null;
	}
	
	/**
	 * 根据主键查询利率
	 */
	public String queryRateByRation(String pk_settleunit, String yearunit)throws CCBusinessException,CCBusinessRuntimeException {
		String rate = null;
		StringBuffer subsql = new StringBuffer();
		subsql.append("select b.ratename ratename from cc_senddown_h a left join cc_rate_b b on (a.pk_rate_b=b.pk_rate_b) ");
		subsql.append(" where a.pk_settleunit=? and isnull(a.dr,0)=0 and a.pk_rate_b is not null and a.vbillstatus=11" +
				" " +" and a.year =? order by a.ts desc");
		SQLParameter subparam = new SQLParameter();
		subparam.addParam(String.valueOf(pk_settleunit));
		subparam.addParam(String.valueOf(yearunit));
		PersistenceManager sessionManager = null;
		JdbcSession session = null;
		try {
			sessionManager = PersistenceManager.getInstance();
			session = sessionManager.getJdbcSession(); 
			//对子表直接进行上下查询
			Map submap = (Map) session.executeQuery(subsql.toString(), subparam, new MapProcessor());
			if (submap != null && submap.get("ratename")!= null) {
				rate = submap.get("ratename").toString();
			}else{
				rate = null;
			}
		} catch (DbException e) {
			throw new CCBusinessRuntimeException(e.getSQLState() + e.getMessage());

		}catch(Exception ge){
			throw new CCBusinessRuntimeException(ge.getMessage());
		}
		finally{
			if (session != null)
				session.closeAll();
		}
		return rate;
	}
}
