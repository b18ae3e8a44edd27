// Stand-in for the platform: a bill with several body tables, each addressed by a table code.
package nc.vo.trade.pub;

import nc.vo.pub.CircularlyAccessibleValueObject;

public interface IExAggVO {

	CircularlyAccessibleValueObject[] getTableVO(String tableCode);

	void setTableVO(String tableCode, CircularlyAccessibleValueObject[] vos);

	/** Body VOs of every table, in one SuperVO[]-typed array. */
	CircularlyAccessibleValueObject[] getAllChildrenVO();

	/** Codes of every body table, so generic save/delete can walk all tables. */
	String[] getTableCodes();
}
