// Stand-in for the platform: bank documents (BankDocQueryImpl reads bd_bankdoc).
package nc.itf.bd.bankdoc;

import nc.vo.pub.BusinessException;
import nc.vo.uapbd.bankdoc.BankdocVO;

public interface IBankDocQueryService {

	/** The bank document with the key, null when there is none. */
	BankdocVO queryBankDocByPk(String pk_bankdoc) throws BusinessException;
}
