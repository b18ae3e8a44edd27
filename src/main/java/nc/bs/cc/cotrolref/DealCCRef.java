/*
 * Provides three lookups on the cc_busdata table, each building SQL with the given key quoted
 * through escapeSql and skipping rows whose dr flag is set. Two return a single CcBusDataVO or
 * null, and the third sums the ration column and fails when no live rows exist.
 */
package nc.bs.cc.cotrolref;

import java.util.Map;

import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.bs.ml.NCLangResOnserver;
import nc.vo.cc.ccbusdata.CcBusDataVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.cc.pub.exception.CCBusinessRuntimeException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDouble;

/**
 * 处理通用占用分摊
 *
 */
public class DealCCRef {

  private static final long serialVersionUID = 1L;

  /**
   * 根据单据PK，查询管控回写数据
   */
  public CcBusDataVO queryRefBill(final String pk_ref) throws CCBusinessException, CCBusinessRuntimeException {
    // Only rows for the bill itself with action add and actiontype use count, so rows written
    // under the refuse action type are excluded here.
    String sql = "select * from cc_busdata where pk_busbill='" + escapeSql(pk_ref) + "' and action='add' and actiontype='use' and isnull(dr,0)=0";
    CcPubQueryBO querybo = new CcPubQueryBO();
    SuperVO retvo = querybo.querySingleData(sql, CcBusDataVO.class);
    if (retvo == null)
      return null;
    return (CcBusDataVO) retvo;
  }

  /**
   * 根据PK查询是否可以被反向占用（即判断是否有下级单据占用）
   */
  public UFDouble queryCheckRelease(final String pk_ref) throws CCBusinessException, CCBusinessRuntimeException {
    String sql = "select sum(ration) as ration from cc_busdata where pk_busbill='" + escapeSql(pk_ref) + "' and isnull(dr,0)=0 ";
    CcPubQueryBO querybo = new CcPubQueryBO();
    Map map = querybo.queryMapData(sql);
    // A SQL sum over no rows yields null, so a key with no live records raises an exception
    // instead of returning zero.
    if (map == null || map.get("ration") == null)
      throw new CCBusinessException(NCLangResOnserver.getInstance().getStrByID("ccinterface", "UPPccinterface-000033"));
    return new UFDouble(map.get("ration").toString());
  }

  /**
   * 根据pk_busrefbill查询关联占用数据
   */
  public CcBusDataVO queryRefBillRel(final String pk_ref) throws CCBusinessException, CCBusinessRuntimeException {
    String sql = "select * from cc_busdata where pk_busrefbill='" + escapeSql(pk_ref) + "' and action='add' and actiontype='" + IRefEnum.CC_ACTION_TYPE_REFARRLY + "' and isnull(dr,0)=0";
    CcPubQueryBO querybo = new CcPubQueryBO();
    SuperVO retvo = querybo.querySingleData(sql, CcBusDataVO.class);
    if (retvo == null)
      return null;
    return (CcBusDataVO) retvo;
  }

  /**
   * 转义SQL字符串字面量中的单引号
   */
  private static String escapeSql(final String value) {
    // Doubling each quote keeps a key such as a'b inside the literal as a''b; a null key passes
    // through, and the caller's query then holds the text null in quotes.
    return value == null ? null : value.replace("'", "''");
  }
}
