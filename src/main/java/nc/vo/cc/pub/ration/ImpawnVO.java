package nc.vo.cc.pub.ration;

/** Pledged item as the financial module sees it (same table fi_impawn). */
public class ImpawnVO extends nc.vo.cc.cdmimpawn.ImpawnVO {
	private static final long serialVersionUID = 1L;
}
