/*
 * Factory contract that builds a credit-control handler for one control record.
 */
package nc.bs.cc.control;

import nc.vo.cc.control.ICcControl;
import nc.vo.cc.pub.exception.CCBusinessException;

public interface ICcControlProduct {

	ICcControlCredit createConcreteProduct(ICcControl voCC)throws CCBusinessException;
}
