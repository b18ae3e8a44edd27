package nc.vo.cc.adjcredit;

import nc.vo.cc.pub.CcExAggVO;
import nc.vo.cc.rationset.RationSetEnum;

/**
 * Credit-line adjustment bill (36CP): the current AdjustRationVO version as head; tables: all
 * versions newest first (TAB_CODE_INNERADJ), the guarantee / pledged-item rows and the loan-type
 * amounts (36CL's loan table) of the version.
 */
public class HYAdjustCreditVO extends CcExAggVO {
	private static final long serialVersionUID = 1L;

	public String[] getTableCodes() {
		return new String[] {AdjustRationEnum.TAB_CODE_INNERADJ, AdjustRationEnum.TAB_CODE_GUA,
				AdjustRationEnum.TAB_CODE_IMP, RationSetEnum.TAB_CODE_LOAN};
	}
}
