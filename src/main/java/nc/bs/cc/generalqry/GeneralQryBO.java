/*
 * Fills each query VO's pk_areacl with the area class of the customer record whose pk_cubasdoc
 * equals the VO's pk_bank. It does this with one IN query, caching the results in a map kept on
 * the instance.
 */
package nc.bs.cc.generalqry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.cc.pub.tools.CcPubQueryBO;
import nc.vo.cc.generalqry.GeneralQueryVO;

public class GeneralQryBO {

    /**
     * Persists across calls on the same instance. For each pk_cubasdoc, the first area class
     * stored is kept.
     */
    private HashMap<String, String> map = new HashMap<String, String>();

    public GeneralQueryVO[] fillAreacl(GeneralQueryVO[] vos) throws Exception {
        // Null or empty input returns null, not an empty array.
        if (vos == null || vos.length == 0)
            return null;
        StringBuffer sql = new StringBuffer();
        // The IN list holds every VO's pk_bank, escaped. Two VOs with keys a and b give in ('a'
        // ,'b').
        sql
                .append(" select pk_cubasdoc,pk_areacl from bd_cubasdoc where pk_cubasdoc in ('"
                        + escape(vos[0].getPk_bank()) + "'");
        for (int i = 1; i < vos.length; i++) {
            sql.append(" ,'" + escape(vos[i].getPk_bank()) + "'");
        }
        sql.append(") and isnull(dr,0)=0 ");
        CcPubQueryBO bo = new CcPubQueryBO();
        List querylist = bo.queryArrayListData(sql.toString());
        // With no matching rows, the VOs are returned unchanged.
        if (querylist == null || querylist.size() == 0)
            return vos;
        for (int i = 0; i < querylist.size(); i++) {
            String pk_cubasdoc = ((Map) querylist.get(i)).get("pk_cubasdoc")
                    .toString();
            if (!map.containsKey(pk_cubasdoc)) {
                map.put(pk_cubasdoc, ((Map) querylist.get(i)).get("pk_areacl")
                        .toString());
            }
        }
        // VOs whose pk_bank has no cached entry keep their existing pk_areacl.
        for (int i = 0; i < vos.length; i++) {
            if (map.containsKey(vos[i].getPk_bank())) {
                vos[i].setPk_areacl(map.get(vos[i].getPk_bank()));
            }
        }
        return vos;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
