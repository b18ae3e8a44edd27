// Stand-in for the platform: action codes passed to a bill type's business check.
package nc.vo.trade.pub;

public interface IBDACTION {

	/** Save of a bill. */
	int SAVE = 1;
}
