/*
 * Supplies the inherited check-flow logic with the shared BillField metadata instead of a
 * bill-specific field class.
 */
package nc.bs.cc.fillin;

import javax.naming.NamingException;

import nc.bs.pub.SystemException;
import nc.bs.trade.checkflow.AbstractPFCheckFlow;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class FillinCheckFlow extends AbstractPFCheckFlow {

    /**
     * @throws SystemException
     * @throws NamingException
     */
    public FillinCheckFlow() throws NamingException, SystemException {
        super();
    }

    /**
     * 
     * 功能描述:子类实现父类的创建元数据字段属性方法，返回具体的字段属性类
     * 
     * 输入参数:无
     * 
     * 返回值: 具体的字段属性类
     * 
     */

    protected IBillField createBillField() throws Exception {
        // Returns the common BillField singleton for this check flow.
        return BillField.getInstance();
    }

}
