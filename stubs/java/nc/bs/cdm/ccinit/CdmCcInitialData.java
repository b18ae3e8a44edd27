/*
 * Stand-in for the loan module (CDM), which is not here: its credit-control init class, named in pub_busitrans.
 * Returns the loan module's credit records (its table cdm_ccdata) as credit-control requests of system CDM.
 */
package nc.bs.cdm.ccinit;

import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.vo.cc.control.DefaultCcControlVO;
import nc.vo.cc.control.ICcControl;
import nc.vo.cc.control.ICcInitialData;
import nc.vo.pub.BusinessException;

public class CdmCcInitialData implements ICcInitialData {
	public ICcControl[] queryInitialData() throws BusinessException {
		List<?> rows = (List<?>) new BaseDAO().executeQuery("select 'CDM' as bussys, d.* from cdm_ccdata d",
				new BeanListProcessor(DefaultCcControlVO.class));
		return rows.toArray(new ICcControl[rows.size()]);
	}
}
