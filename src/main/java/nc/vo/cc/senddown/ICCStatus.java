package nc.vo.cc.senddown;

/** Status (vbillstatus) of a task sheet in cc_senddown_h. */
public interface ICCStatus {
	/** Issued, not yet filled in. */
	int STATUS_FREE = 8;
	/** Filled in and sent up, not scored. */
	int STATUS_SENDUP = 9;
	/** Scored. */
	int STATUS_SCORE = 10;
	/** Graded: the grade (pk_rate_b) is the unit's published grade. */
	int STATUS_RATE = 11;
}
