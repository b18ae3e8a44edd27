package nc.vo.cc.rate;

/** Constants of the grade standard bill (36CA). */
public interface RateEnum {
	/** Class names of the bill: aggregate, head, body. */
	String[] VONAMES = {RateVO.class.getName(), RateHeadVO.class.getName(), RateItemVO.class.getName()};
}
