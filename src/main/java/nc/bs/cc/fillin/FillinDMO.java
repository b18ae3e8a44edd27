/*
 * Saves an edited senddown bill by updating its header and each body row, deriving each row's
 * selscore from its selection flag first. It then reloads the header by key and the undeleted body
 * rows by a where clause on the header key. The reloaded header and body are written back into the
 * same billVo, which is returned.
 */
package nc.bs.cc.fillin;

import javax.naming.NamingException;

import nc.bs.dao.DAOException;
import nc.bs.logging.Logger;
import nc.bs.pub.SystemException;
import nc.bs.trade.business.HYSuperDMO;
import nc.vo.cc.fillin.SenddownBVO;
import nc.vo.cc.fillin.SenddownHVO;
import nc.vo.cc.pub.exception.CCBusinessException;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.trade.pub.HYBillVO;

/**
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ul>
 * <li>发包项DMO类
 * </ul>
 * 
 */
public class FillinDMO extends HYSuperDMO {
    /**
     * @throws SystemException
     * @throws NamingException
     */
    public FillinDMO() throws NamingException, SystemException {
        super();
    }

    /**
     * @return nc.vo.pub.AggregatedValueObject
     * 
     * @param billVo
     *            nc.vo.pub.AggregatedValueObject
     */
    public AggregatedValueObject saveFillinBill(
            nc.vo.pub.AggregatedValueObject billVo)
            throws nc.vo.cc.pub.exception.CCBusinessException,
            nc.vo.cc.pub.exception.CCBusinessRuntimeException {
        // The casts require the header to be a SenddownHVO and the children to be SenddownBVO[].
        SenddownHVO senddownheadVO = (SenddownHVO) billVo.getParentVO();
        SenddownBVO[] senddownbodyVO = (SenddownBVO[]) billVo.getChildrenVO();
        HYBillVO vo = new HYBillVO();
        vo.setParentVO(senddownheadVO);
        try {
            // Uses update only, so the header row must already exist.
            if (senddownheadVO != null)
                update(senddownheadVO);

            if (senddownbodyVO != null && senddownbodyVO.length > 0) {
                for (int i = 0; i < senddownbodyVO.length; i++) {
                	// Selected rows copy their score into selscore, so a selected row with score 5
                	// gets selscore 5. Rows that are unselected, or whose flag is null, get a null
                	// selscore.
                	UFBoolean bselectflag = senddownbodyVO[i].getSelectflag();
                	if(bselectflag != null && bselectflag.booleanValue()){
                		senddownbodyVO[i].setSelscore(senddownbodyVO[i].getScore());
                	}else{
                		senddownbodyVO[i].setSelscore(null);
                	}
				}
                // All body rows are written in one call, after every selscore has been set.
                updateArray((nc.vo.pub.SuperVO[]) senddownbodyVO);
            }

            String billPK = senddownheadVO.getPrimaryKey();
            // Re-reading picks up values stored by the update, such as new timestamps.
            billVo.setParentVO(queryByPrimaryKey(
                    senddownheadVO.getClass(), billPK));
            // The header's key field name doubles as the body table's link column. Body rows with
            // dr set are excluded.
            String strWhere = senddownheadVO.getPKFieldName() + "='"
                    + (billPK == null ? null : billPK.replace("'", "''"))
                    + "' and isnull(dr,0)=0";
            billVo.setChildrenVO(queryByWhereClause(
                    SenddownBVO.class, strWhere));
            return billVo;
        } catch (DAOException e) {
            Logger.error(e.getMessage(), e);
            // A DAOException is wrapped as CCBusinessException with its cause kept.
            throw new CCBusinessException(e.getMessage(), e);
        }
    }

}
