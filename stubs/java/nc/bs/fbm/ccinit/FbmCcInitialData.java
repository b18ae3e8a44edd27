/*
 * Stand-in for the bill module (FBM), which is not here: its credit-control init class, named in pub_busitrans.
 * Returns the bill module's credit records (its table fbm_ccdata) as credit-control requests of system FBM.
 */
package nc.bs.fbm.ccinit;

import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.vo.cc.control.DefaultCcControlVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcInitialData;
import nc.vo.pub.BusinessException;

public class FbmCcInitialData implements ICcInitialData {
	public ICcControl[] queryInitialData() throws BusinessException {
		List<?> rows = (List<?>) new BaseDAO().executeQuery("select 'FBM' as bussys, d.* from fbm_ccdata d",
				new BeanListProcessor(DefaultCcControlVO.class));
		return rows.toArray(new ICcControl[rows.size()]);
	}
}
