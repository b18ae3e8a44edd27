// Stand-in for the bill module (FBM): bills pledged for a source bill, kept in its own table fbm_pjdy
// (pk_pjzb = the bill, pk_ly = the source, reclaimed 'N'/'Y'); pledging adds rows, reclaiming marks them
// and refuses a bill not pledged for the source.
package nc.bs.fbm.m17;

import nc.bs.pub.compiler.PfRunner;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class FbmPjBO {

	/** Pledges each child (a bill, by its key) for the head (the source, by its key). */
	public void interfaceForPjdy(AggregatedValueObject avo) throws BusinessException {
		for (CircularlyAccessibleValueObject bill : avo.getChildrenVO())
			PfRunner.sqlUpdate("insert into fbm_pjdy (pk_pjzb, pk_ly, reclaimed) values (?, ?, 'N')",
					bill.getPrimaryKey(), avo.getParentVO().getPrimaryKey());
	}

	/** Takes the bill back from its pledge for the source. */
	public void interfaceForDyhsByLy(String pk_pjzb, String pk_ly) throws BusinessException {
		if (PfRunner.sqlUpdate("update fbm_pjdy set reclaimed = 'Y' where pk_pjzb = ? and pk_ly = ?", pk_pjzb, pk_ly) == 0)
			throw new BusinessException(pk_pjzb + " is not pledged for " + pk_ly);
	}
}
