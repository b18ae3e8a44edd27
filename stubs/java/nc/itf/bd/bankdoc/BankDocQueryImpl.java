// Stand-in for the platform: reads a bank document from bd_bankdoc.
package nc.itf.bd.bankdoc;

import nc.bs.dao.BaseDAO;
import nc.vo.pub.BusinessException;
import nc.vo.uapbd.bankdoc.BankdocVO;

public class BankDocQueryImpl implements IBankDocQueryService {

	public BankdocVO queryBankDocByPk(String pk_bankdoc) throws BusinessException {
		return (BankdocVO) new BaseDAO().retrieveByPK(BankdocVO.class, pk_bankdoc);
	}
}
