package nc.vo.cc.adjcredit;

import nc.vo.cc.rationset.RationSetEnum;

/** Table codes of bill 36CP (= table names); guarantee and pledged items as on bill 36CL. */
public interface AdjustRationEnum {
	String TAB_CODE_INNERADJ = "cc_inneradjust";
	String TAB_CODE_GUA = RationSetEnum.TAB_CODE_GUA;
	String TAB_CODE_IMP = RationSetEnum.TAB_CODE_IMP;
}
