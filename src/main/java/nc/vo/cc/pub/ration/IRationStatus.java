package nc.vo.cc.pub.ration;

/** Stored vbillstatus values of rations and bank contracts beyond 8 (free) and 1 (approved). */
public interface IRationStatus {
	/** In execution: business data uses the ration. */
	int EXECUTE = 9;
	/** Finished (closed). */
	int FINISH = 10;
	/** Ended (frozen). */
	int END = 11;
}
