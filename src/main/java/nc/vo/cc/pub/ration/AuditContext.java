package nc.vo.cc.pub.ration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What occupying or releasing pledges needs: the update SQL, the two tab codes and the data sources. */
public class AuditContext implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Pledges from the loan module. */
	public static final String DSCDM = "CDM";
	/** Pledges from the bill module. */
	public static final String DSBILL = "FBM";

	private boolean bIsApprove;
	private String sql, guaTableName, impTableName;
	private final List<String> datasources = new ArrayList<String>();

	public void setBIsApprove(boolean v) {bIsApprove = v;}
	public String getSql() {return sql;}
	public void setSql(String v) {sql = v;}
	public void addDatasource(String ds) {datasources.add(ds);}
	public String getGuaTableName() {return guaTableName;}
	public void setGuaTableName(String v) {guaTableName = v;}
	public String getImpTableName() {return impTableName;}
	public void setImpTableName(String v) {impTableName = v;}
}
