/*
 * Saves a fill-in bill through FillinDMO and returns a two-element list: the saved header's
 * primary key, then the re-read bill. Platform failures from the save are logged and rethrown as
 * CCBusinessException, with the original exception kept as the cause.
 */
package nc.bs.cc.fillin;

import javax.naming.NamingException;

import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.combase.HYComBase;
import nc.vo.pub.BusinessException;

public class FillinAction extends HYComBase {

    public FillinAction() {
        super();
    }

    /**
     * 保存填报单据。
     * 
     * @param billVo
     *            nc.vo.pub.AggregatedValueObject
     * 
     */
    public java.util.ArrayList SaveFillinBill(
            nc.vo.pub.AggregatedValueObject billVo)
            throws nc.vo.cc.pub.exception.CCBusinessException,
            nc.vo.cc.pub.exception.CCBusinessRuntimeException {
        // 返回值本身就是个ArrayList [第一个是pk,第二个是VO]
        java.util.ArrayList retAry = new java.util.ArrayList();

        try {
            FillinDMO dmo = new FillinDMO();

            // The returned VO is the bill re-read after the update, so the key below comes from
            // stored data.
            nc.vo.pub.AggregatedValueObject retVo = dmo.saveFillinBill(billVo);

            // Callers read the result by position: index 0 is the header key and index 1 is the
            // bill VO.
            retAry.add(retVo.getParentVO().getPrimaryKey());
            retAry.add(retVo);
        } catch (SystemException e) {
            // Each of the three catch blocks logs the error and rethrows. The caller therefore
            // sees a single checked exception type.
            Logger.error(e.getMessage(), e);
            throw new nc.vo.cc.pub.exception.CCBusinessException(e.getMessage(),
                    e);
        } catch (NamingException e) {
            Logger.error(e.getMessage(), e);
            throw new nc.vo.cc.pub.exception.CCBusinessException(e.getMessage(),
                    e);
        } catch (BusinessException e) {
            Logger.error(e.getMessage(), e);
            throw new nc.vo.cc.pub.exception.CCBusinessException(e.getMessage(),
                    e);

        }
        // 返回保存后的查询结果
        return retAry;
    }

}
