/*
 * Moves a send-down bill, a header in cc_senddown_h with rows in cc_senddown_b, through scoring
 * and rating by SQL updates. It then rereads both tables so callers get the stored state rather
 * than the passed-in objects. Scoring copies each selected row's score to selscore, totals the
 * header, rolls row totals up the criterion tree and writes the rows back, then asks RateBO for
 * the rate matching the total and flags it. Clearing undoes this and unflags the rate once no live
 * header uses it. Status goes STATUS_SENDUP, STATUS_SCORE, STATUS_RATE, and the two public queries
 * pick a unit's newest rated header by evaluatedate and later check it is still newest.
 */
package nc.bs.cc.eval;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.naming.NamingException;

import nc.bs.cc.rate.RateBO;
import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.project.ProjectHVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.cc.senddown.ICCStatus;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDouble;

public class EvalDMO extends HYSuperDMO{

	public EvalDMO() throws NamingException, SystemException {
		super();
	}

	/**
	 * Order matters: updateScoreOP stores the header total only in the database, so the middle
	 * reload puts it into billVo's header for updateRateOP to read, and the last reload returns
	 * the bill with the chosen rate.
	 */
	public AggregatedValueObject addScore(AggregatedValueObject billVo,
			String date) throws CCBusinessRuntimeException, CCBusinessException {
		updateScoreOP(billVo);
		queryCurrVO(billVo);
		updateRateOP(billVo,date);
		return queryCurrVO(billVo);
	}

	public AggregatedValueObject delScore(AggregatedValueObject billVo)
			throws CCBusinessException, CCBusinessRuntimeException {
		// Runs before delRateOP, whose in-memory header still holds the old pk_rate_b needed to
		// unflag the rate.
		delScoreOP(billVo);
		delRateOP(billVo);
		return queryCurrVO(billVo);
	}

	public AggregatedValueObject addRate(AggregatedValueObject billVo,String date)
		throws CCBusinessException , CCBusinessRuntimeException
	{
		
		// Only status and evaluatedate change; the rate chosen during scoring stays.
		confirmRateOP(billVo,date);
		return queryCurrVO(billVo);
	}

	public AggregatedValueObject delRate(AggregatedValueObject billVo,String date)
		throws CCBusinessException , CCBusinessRuntimeException
	{
		// Returns the bill to STATUS_SCORE; evaluatedate is overwritten with the given date, not
		// cleared.
		cancelRateOP(billVo,date);
		return queryCurrVO(billVo);
	}

	/**
	 * Escapes single quotes so a value can be embedded in a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private void updateScoreOP(AggregatedValueObject billVo)
			throws CCBusinessException, CCBusinessRuntimeException {
		//处理非末级的累加问题
		SenddownHVO headVO = (SenddownHVO) billVo.getParentVO();
		SenddownBVO[] detailVO = (SenddownBVO[]) billVo
				.getChildrenVO();
		String spk_senddown_h = escapeSql(headVO.getPrimaryKey());
		try {
			// Rows not selected keep whatever selscore they held; the header sum below covers
			// every row of the bill, and SQL SUM skips nulls.
			String sql = " update cc_senddown_b set selscore = score where pk_senddown_h = '"
					+ spk_senddown_h + "' and selectflag='Y'";
			executeUpdateSQL(sql);
			// This total reads selscore as stored before updateArray writes the rolled-up values
			// from sumLevelScore.
			sql = " update cc_senddown_h  set score = (select sum(selscore) from cc_senddown_b  where pk_senddown_h = '"
					+ spk_senddown_h
					+ "') ,vbillstatus="
					+ ICCStatus.STATUS_SCORE
					+ " where pk_senddown_h = '" + spk_senddown_h + "'";
			executeUpdateSQL(sql);
			// sumLevelScore recomputes selscore in memory on billVo's rows and updateArray writes
			// them all back.
			sumLevelScore(detailVO);
			updateArray(detailVO);
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (DAOException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (Exception e){
			// Other failures become a runtime exception carrying only the message.
			Logger.error(e.getMessage(),e);
			throw new CCBusinessRuntimeException(e.getMessage());
		}
	}

	private void delScoreOP(AggregatedValueObject billVo)
			throws CCBusinessException, CCBusinessRuntimeException {
		
		SenddownHVO headVO = (SenddownHVO) billVo.getParentVO();
		String hPK = escapeSql(headVO.getPrimaryKey());
		try {
			// Clears selscore on every row, selected or not.
			String sql = " update cc_senddown_b set selscore = null where pk_senddown_h = '"
					+ hPK + "'";
			executeUpdateSQL(sql);
			// Status goes back to STATUS_SENDUP; pk_rate_b and evaluatedate are left for
			// delRateOP.
			sql = " update cc_senddown_h set score = null,vbillstatus = "
					+ ICCStatus.STATUS_SENDUP
					+ " where pk_senddown_h = '" + hPK + "'";
			executeUpdateSQL(sql);
		} catch (SQLException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		}catch (Exception e){
			Logger.error(e.getMessage(),e);
			throw new CCBusinessRuntimeException(e.getMessage());
		}
	}
	/**
	 * 更新分包单位费率信息
	 * @param billVo
	 * @throws CCBusinessException
	 * @throws CCBusinessRuntimeException
	 */
	private void updateRateOP(AggregatedValueObject billVo,String date)throws CCBusinessException, CCBusinessRuntimeException
	{
		SenddownHVO headVO = (SenddownHVO) billVo.getParentVO();
		String hPK = headVO.getPrimaryKey();
		// In addScore this header has just been reread, so getScore returns the SQL total.
		UFDouble dScore = headVO.getScore();
		
		RateBO mRateBO = new RateBO();
		try{
			// The rate is looked up within the project's corp, which is null when the project row
			// is missing.
			String pk_corp = getProjectCorp(headVO.getPk_project_h());
			String spk_rate_b =  mRateBO.getRatebyscore(dScore,pk_corp);   
			String sql = " update cc_senddown_h set pk_rate_b='"
				+ escapeSql(spk_rate_b) + "',evaluatedate='" + escapeSql(date.toString()) + "' where pk_senddown_h = '" + escapeSql(hPK) + "'";
			executeUpdateSQL(sql);
			// Flags the chosen rate with true; delRateOP resets it to false when no live header
			// refers to it.
			mRateBO.updateStatus(spk_rate_b, true);
		}catch(DAOException e){
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		}catch(SQLException e){
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		} catch (CCBusinessException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage());
		}
	}
	private void delRateOP(AggregatedValueObject billVo)throws CCBusinessException, CCBusinessRuntimeException
	{
		SenddownHVO headVO = (SenddownHVO) billVo.getParentVO();
		SenddownBVO[] detailVO = (SenddownBVO[]) billVo
		.getChildrenVO();
		// Read before the header is cleared, because the rate must be found and possibly unflagged
		// afterwards.
		String spk_rate_b = headVO.getPk_rate_b();
		// These fields are persisted by update below, which, unlike delScoreOP's SQL, also nulls
		// pk_rate_b and evaluatedate.
		headVO.setVbillstatus(new Integer(ICCStatus.STATUS_SENDUP));
		headVO.setScore(null);
		headVO.setPk_rate_b(null);
		headVO.setEvaluatedate(null);
		try {
			update(headVO);
			String sql = " pk_rate_b=  '" + escapeSql(spk_rate_b) +   "' and isnull(dr,0)=0";
			// Runs after update so this bill no longer counts among the headers using the rate.
			// Deleted headers (dr=1) do not count.
			SenddownHVO[] heads = (SenddownHVO[]) queryByWhereClause(SenddownHVO.class,sql);
			if(heads == null || heads.length == 0)
			{
				RateBO mRateBO = new RateBO();
				mRateBO.updateStatus(spk_rate_b, false);
			}
			// These calls write into the caller's bill.
			billVo.setParentVO(headVO);
			billVo.setChildrenVO(detailVO);
		} catch (DAOException e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessException(e.getMessage(), e);
		}
		catch (Exception e) {
			Logger.error(e.getMessage(), e);
			throw new CCBusinessRuntimeException(e.getMessage());
		}
	}

	private void confirmRateOP(AggregatedValueObject billVo,String date) throws CCBusinessException , CCBusinessRuntimeException
	{
		SenddownHVO headVO = (SenddownHVO) billVo.getParentVO();
		String hPK = headVO.getPrimaryKey();
		try{
			// A null date is appended as the text null.
			String sql =  new StringBuilder().append(" update cc_senddown_h  set vbillstatus= ").append(ICCStatus.STATUS_RATE)
			.append(",evaluatedate='").append(escapeSql(date)).append("'").append(" where pk_senddown_h = '").append(escapeSql(hPK)).append("'").toString();
            executeUpdateSQL(sql);		
		}catch(SQLException e){
			Logger.error(e.getMessage(),e);
			throw new CCBusinessException(e.getMessage(),e);				
		}
		catch(Exception e)
		{
			Logger.error(e.getMessage(),e);
			throw new CCBusinessRuntimeException(e.getMessage());			
		}
	}

	private void cancelRateOP(AggregatedValueObject billVo,String date) throws CCBusinessException , CCBusinessRuntimeException
	{
		SenddownHVO headVO = (SenddownHVO) billVo.getParentVO();
		String hPK = headVO.getPrimaryKey();
		// Built outside the try, so a null date's NullPointerException leaves the method
		// unwrapped.
		String sql = " update cc_senddown_h  set vbillstatus= "
			+ ICCStatus.STATUS_SCORE+" ,evaluatedate='"+escapeSql(date.toString())
			+ "' where pk_senddown_h = '" + escapeSql(hPK) + "'";
		try {
            executeUpdateSQL(sql);
		}catch(SQLException e){
			Logger.error(e.getMessage(),e);
			throw new CCBusinessException(e.getMessage(),e);				
		}catch(Exception e)
		{
			Logger.error(e.getMessage(),e);
			throw new CCBusinessRuntimeException(e.getMessage());
		}	
	}

	private AggregatedValueObject queryCurrVO(AggregatedValueObject retbillVo)
			throws CCBusinessException, CCBusinessRuntimeException {
		try{
			String hPK = retbillVo.getParentVO().getPrimaryKey();
			// Both tables carry pk_senddown_h, so one where clause fetches the header and its
			// rows.
			String sql = " pk_senddown_h = '" + escapeSql(hPK) + "'";
			SenddownHVO[] heads = (SenddownHVO[]) queryByWhereClause(SenddownHVO.class,sql);
			SenddownBVO[] bodys = (SenddownBVO[]) queryByWhereClause(SenddownBVO.class,sql);
			// If the header row no longer exists, indexing fails and the generic catch turns it
			// into CCBusinessRuntimeException.
			retbillVo.setParentVO(heads[0]);
			retbillVo.setChildrenVO(bodys);
			// The passed object itself is filled and returned, so callers holding it see the
			// reloaded state.
			return retbillVo;
		}catch(BusinessException e){
			Logger.error(e.getMessage(),e);
			throw new CCBusinessException(e.getMessage(),e);					
		}catch(Exception e)
		{
			Logger.error(e.getMessage(),e);
			throw new CCBusinessRuntimeException(e.getMessage());
		}
		
	}
/**
 * 对非末级节点评分进行累加计算
 * @param vos
 */
	private void sumLevelScore(SenddownBVO[] vos) {
		// Keyed by pk_criterion, where a duplicate key keeps the last row.
		HashMap<String, SenddownBVO> voMap = new HashMap<String, SenddownBVO>();
		for (SenddownBVO b : vos) {
			voMap.put(b.getPk_criterion(), b);
		}

		List<SenddownBVO> list = new ArrayList<SenddownBVO>();
		for (SenddownBVO b : vos) {
			// Selection is tested on a non-null UFBoolean, so a null selectflag counts as
			// unselected.
			if (new UFBoolean(true).equals(b.getSelectflag())) {
				b.setSelscore(b.getScore());
				list.add(b);
			}
		}

		// Each selected row adds its score to every ancestor up the pk_parent chain, so a non-leaf
		// row ends with the sum over its selected descendants, whatever the depth and row order.
		// Top-level rows have no parent in the map and end the walk.
		for (SenddownBVO b : list) {
			// Example: A is top-level with selscore null, B is under A and selected with score 3,
			// and C is under B and selected with score 5. B and C first get selscore 3 and 5;
			// walking from B gives A 3; walking from C gives B 8 and A 8. A parent that is not
			// selected starts from the selscore it already held.
			for (SenddownBVO parent = voMap.get(b.getPk_parent()); parent != null; parent = voMap
					.get(parent.getPk_parent())) {
				parent.setSelscore(parent.getSelscore() == null ? b.getScore()
						: parent.getSelscore().add(b.getScore()));
			}
		}
	}

	private String getProjectCorp(String hPK)throws DAOException{
		// Returns null when no project has this key.
		ProjectHVO vo = (ProjectHVO)queryByPrimaryKey(ProjectHVO.class,hPK);
		return vo==null?null:vo.getPk_corp();
		
	}

    public SenddownHVO[] getLastestRate(String[] pk_settleunit, String year) throws CCBusinessException,
    CCBusinessRuntimeException {
        // The result lines up index by index with pk_settleunit.
        if (pk_settleunit == null || pk_settleunit.length == 0 || year == null)
            return null;
        int len = pk_settleunit.length;
        SenddownHVO[] vos = new SenddownHVO[len];
        SenddownHVO[] tmp = null;
        for (int i = 0; i < len; i++) {
            // Blank placeholder with just year and unit and no primary key; isLastestRate treats a
            // header without a key as current only while no rated bill exists.
            vos[i] = new SenddownHVO();
            vos[i].setYear(year);
            vos[i].setPk_settleunit(pk_settleunit[i]);

            try {
                // Only undeleted headers in STATUS_RATE count, newest evaluatedate first, so
                // tmp[0] is the latest rating.
                tmp = (SenddownHVO[]) queryByWhereClause(SenddownHVO.class, "isnull(dr,0)=0 and year='" + escapeSql(year) + "' and pk_settleunit ='"
                        + escapeSql(pk_settleunit[i]) + "' and vbillstatus =" + ICCStatus.STATUS_RATE + " order by evaluatedate desc");
            } catch (DAOException e) {

                Logger.error(e.getMessage(), e);
                throw new CCBusinessException(e.getMessage(), e);
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
                throw new CCBusinessRuntimeException(e.getMessage());
            }
            if (tmp != null && tmp.length > 0) {
                // Example: for units U1 and U2, where U1 has rated bills evaluated on two dates
                // and U2 has none, the result is U1's later bill, then U2's blank.
                vos[i] = tmp[0];
            }
        }
        return vos;
    }
    public boolean isLastestRate(SenddownHVO[] hvo)throws CCBusinessException,
    CCBusinessRuntimeException {
        // No headers means nothing to compare, so the result is true.
        if (hvo == null || hvo.length == 0)
            return true;
        int len = hvo.length;
        SenddownHVO[] tmp = null;
        for (int i = 0; i < len; i++) {
            try {
                tmp = (SenddownHVO[]) queryByWhereClause(SenddownHVO.class, "isnull(dr,0)=0 and year='" + escapeSql(hvo[i].getYear()) + "' and pk_settleunit ='"
                        + escapeSql(hvo[i].getPk_settleunit()) + "' and vbillstatus =" + ICCStatus.STATUS_RATE + " order by evaluatedate desc");
            } catch (DAOException e) {
                Logger.error(e.getMessage(), e);
                throw new CCBusinessException(e.getMessage(), e);
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
                throw new CCBusinessRuntimeException(e.getMessage());
            }
            // A header with a key is still latest only if the newest rated header's ts equals its
            // own; a keyless one is stale as soon as any rated bill exists.
            if(hvo[i].getPrimaryKey()!=null && !hvo[i].getPrimaryKey().trim().equals(""))
            {
                if(tmp==null || tmp.length==0 || !tmp[0].getTs().equals(hvo[i].getTs()))
                    return false;
            }
            else if(tmp!=null && tmp.length>0)
                return false;

        }
        // Reached only after every unit passed; any mismatch returns false at once.
        return true;
    }
}
