// Stand-in for the platform: action codes passed to a bill type's business check.
package nc.vo.trade.pub;

public interface IBDACTION {

	/** Save of a bill (the module compares with the literal 1). */
	int SAVE = 1;
}
