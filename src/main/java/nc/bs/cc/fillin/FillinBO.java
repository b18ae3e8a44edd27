/*
 * Reads the undeleted body rows of one senddown bill whose linked criterion has one of the given
 * corp types, and maps each row to a SenddownBVO. The SQL is built as a string and run through the
 * PersistenceManager JDBC session. Every result map is then copied field by field into a new VO.
 * The session manager is released in the finally block once it has been obtained.
 */
package nc.bs.cc.fillin;

import java.util.ArrayList;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.MapListProcessor;
import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

public class FillinBO {
    /**
     * 
     * 查询自定义节点中电力公司的发生项
     * 
     * @return nc.vo.cc.fillin.SenddownBVO[]
     * 
     * @param corptype
     *            int[]
     * @param pk_senddown_h
     *            String
     */
    public SenddownBVO[] queryPowerItem(int[] corptype,
            String pk_senddown_h) throws CCBusinessRuntimeException,
            CCBusinessException {

        // Stays null when the query returns no rows, so callers get null rather than an empty
        // array.
        SenddownBVO[] bvos = null;
        StringBuffer sql = new StringBuffer();
        //只查询出 未被删除的（dr为0）
        sql
                .append("select s.content as content,s.dr as dr,s.itemcode as itemcode,s.itemname as itemname,s.pk_criterion as pk_criterion,s.pk_parent as pk_parent,s.pk_senddown_b as pk_senddown_b,s.pk_senddown_h as pk_senddown_h,s.score as score,s.selectflag as selectflag,s.selscore as selscore,s.ts as ts from cc_senddown_b s join cc_criterion c on s.pk_criterion = c.pk_criterion");
        // Single quotes in the header key are doubled so the value stays inside its SQL literal. A
        // null key concatenates as the text null.
        sql.append(" where (isnull(s.dr,0)=0) and s.pk_senddown_h = '"
				+ (pk_senddown_h == null ? null : pk_senddown_h.replace("'", "''"))
				+ "' and c.corptype in(");
        // Each corp type is written with a trailing comma. For example, {1, 3} yields "in(1,3,"
        // before the trim below.
        for (int i = 0; i < corptype.length; i++) {
            sql.append(corptype[i]);			
            sql.append(",");		
		}
        // Removes the last trailing comma, turning "in(1,3," into "in(1,3)".
        sql.delete(sql.length() - 1, sql.length());
        sql.append(")");
        
        PersistenceManager sessionManager = null;
        try {
            sessionManager = PersistenceManager.getInstance();
            JdbcSession session = sessionManager.getJdbcSession();
            // MapListProcessor gives one map per row, keyed by column label. This is why every
            // column in the select carries an alias that matches the keys read below.
            ArrayList al = (ArrayList)session.executeQuery(sql.toString(),
                    new MapListProcessor());
            if (al != null && al.size() > 0) {
                bvos = new SenddownBVO[al.size()];
                Map resultMap = null;
                for (int i = 0; i < al.size(); i++) {
                    resultMap = (Map) al.get(i);
                    bvos[i] = new SenddownBVO();
                    // A field is set only when its column is non-null, so null columns leave the
                    // VO's own default in place.
                    if (resultMap.get("pk_senddown_b") != null) {
                        bvos[i].setPrimaryKey(resultMap.get("pk_senddown_b")
                                .toString());
                    }
                    if (resultMap.get("content") != null) {
                        bvos[i].setContent(resultMap.get("content").toString());
                    }
                    if (resultMap.get("dr") != null) {
                        // dr is cast rather than converted. A non-Integer value raises a
                        // ClassCastException, which the generic catch turns into
                        // CCBusinessRuntimeException.
                        bvos[i].setDr((Integer) resultMap.get("dr"));
                    }
                    if (resultMap.get("itemcode") != null) {
                        bvos[i].setItemcode(resultMap.get("itemcode")
                                .toString());
                    }
                    if (resultMap.get("itemname") != null) {
                        bvos[i].setItemname(resultMap.get("itemname")
                                .toString());
                    }
                    if (resultMap.get("pk_criterion") != null) {
                        bvos[i].setPk_criterion(resultMap.get("pk_criterion")
                                .toString());
                    }
                    if (resultMap.get("pk_parent") != null) {
                        bvos[i].setPk_parent(resultMap.get("pk_parent")
                                .toString());
                    }
                    if (resultMap.get("pk_senddown_h") != null) {
                        bvos[i].setPk_senddown_h(resultMap.get("pk_senddown_h")
                                .toString());
                    }
                    if (resultMap.get("score") != null) {						
                        // Numeric, boolean and timestamp columns are converted through their
                        // string form into the UF wrapper types.
                        bvos[i].setScore(new UFDouble(resultMap.get("score")
                                .toString()));
                    }
                    if (resultMap.get("selectflag") != null) {
                    	bvos[i].setSelectflag(new UFBoolean(resultMap.get("selectflag")
                                .toString()));
					}
                    if (resultMap.get("selscore") != null) {
                        bvos[i].setSelscore(new UFDouble(resultMap.get("selscore")
                                .toString()));
                    }
                    if (resultMap.get("ts") != null) {						
                        bvos[i].setTs(new UFDateTime(resultMap.get("ts")
                                .toString()));
                    }
                }
            }
        } catch (DbException e) {
            Logger.error(e.getMessage(), e);
            // The SQL state is prefixed to the message so the database error code reaches the
            // caller.
            throw new CCBusinessException(e.getSQLState() + e.getMessage(), e);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
            // Any other failure becomes a runtime exception that carries only the message, not the
            // cause.
            throw new CCBusinessRuntimeException(e.getMessage());
        } finally {
            // The session manager, once obtained, is released on every path.
            if (sessionManager != null)
                sessionManager.release();
        }
        return bvos;
    }
}
