/*
 * Provides the inherited check-flow logic for project bills with the shared BillField metadata
 * singleton instead of a bill-specific field class.
 */
package nc.bs.cc.project;

import javax.naming.NamingException;

import nc.bs.pub.SystemException;
import nc.vo.trade.field.BillField;
import nc.vo.trade.field.IBillField;

public class ProjectCheckFlow extends  nc.bs.trade.checkflow.AbstractPFCheckFlow{
/**
 * @throws SystemException 
 * @throws NamingException 
 */
public ProjectCheckFlow() throws  NamingException, SystemException {
	super();
}

/**
 * 
 * 功能描述:子类实现父类的创建元数据字段属性方法，返回具体的字段属性类
 * 输入参数:无
 * 返回值: 具体的字段属性类
 *
 */
protected IBillField createBillField() throws Exception{
	// Returns the common BillField singleton.
	return BillField.getInstance();
}

}
