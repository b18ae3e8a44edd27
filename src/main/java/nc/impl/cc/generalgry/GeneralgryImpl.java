/*
 * Runs two general queries, filling area data on query VOs and fetching business detail rows,
 * through business objects that are created on first use and then reused.
 */
package nc.impl.cc.generalgry;

import nc.bs.cc.generalqry.GeneralQryBO;
import nc.bs.cc.querydetail.CcBusDetailQuery;
import nc.itf.cc.generalqry.IGeneralQuery;
import nc.vo.cc.generalqry.GeneralQueryVO;
import nc.vo.cc.querydetail.CcBusDataDetailVO;

public class GeneralgryImpl implements IGeneralQuery {
	GeneralQryBO bo = null;
	CcBusDetailQuery query = null;

	public GeneralgryImpl() {
		super();
	}

	public GeneralQueryVO[] fillAreacl(GeneralQueryVO[] vos) throws Exception {

		return getBo().fillAreacl(vos);
	}

	/**
	 * Because creation is lazy, after setBo(null) the next call builds a fresh GeneralQryBO.
	 */
	public GeneralQryBO getBo() {
		if (bo == null)
			bo = new GeneralQryBO();
		return bo;
	}

	public void setBo(GeneralQryBO bo) {
		this.bo = bo;
	}

	public CcBusDataDetailVO[] queryBusDetailVos(GeneralQueryVO vo) {

		return getQuery().queryBusDetailVos(vo);

	}

	/**
	 * With no setter for query, the instance built here serves every later call.
	 */
	public CcBusDetailQuery getQuery() {
		if (query == null)
			query = new CcBusDetailQuery();
		return query;
	}
}
