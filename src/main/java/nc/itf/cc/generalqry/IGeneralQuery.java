/*
 * fillAreacl may throw any Exception; queryBusDetailVos declares none and returns
 * CcBusDataDetailVO rows.
 */
package nc.itf.cc.generalqry;

import nc.vo.cc.generalqry.GeneralQueryVO;
import nc.vo.cc.querydetail.CcBusDataDetailVO;

/** Credit usage queries. */
public interface IGeneralQuery {
	GeneralQueryVO[] fillAreacl(GeneralQueryVO[] vos) throws Exception;

	CcBusDataDetailVO[] queryBusDetailVos(GeneralQueryVO vo);
}
