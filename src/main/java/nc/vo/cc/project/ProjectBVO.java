/*
 * A criterion chosen for an evaluation project, table cc_project_b. Its parent column pk_project_h
 * joins it to a ProjectHVO head. pk_parent builds a tree over pk_criterion values. criterion_ts
 * keeps the criterion's ts at the time it was chosen, so a later mismatch with the current
 * cc_criterion ts shows the criterion has changed since.
 */
package nc.vo.cc.project;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * A criterion chosen for a project, table cc_project_b under cc_project_h. criterion_ts is the
 * criterion's ts when it was chosen; pk_parent is the parent criterion.
 */
public class ProjectBVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * pk_criterion points at the cc_criterion row, and pk_parent holds another row's pk_criterion,
	 * not its pk_project_b.
	 */
	private String pk_project_b, pk_project_h, pk_criterion, pk_parent, itemcode, itemname, content;
	private UFDouble score;
	private Integer dr;
	/**
	 * These are two different timestamps. ts is this row's own, while criterion_ts is a stored
	 * copy of the CriterionVO ts.
	 */
	private UFDateTime criterion_ts, ts;

	public String getTableName() {return "cc_project_b";}
	public String getPKFieldName() {return "pk_project_b";}
	/**
	 * This column must hold the head's pk_project_h for head and body to be matched.
	 */
	public String getParentPKFieldName() {return "pk_project_h";}

	public String getPk_project_b() {return pk_project_b;}
	public void setPk_project_b(String v) {pk_project_b = v;}
	public String getPk_project_h() {return pk_project_h;}
	public void setPk_project_h(String v) {pk_project_h = v;}
	public String getPk_criterion() {return pk_criterion;}
	public void setPk_criterion(String v) {pk_criterion = v;}
	public String getPk_parent() {return pk_parent;}
	public void setPk_parent(String v) {pk_parent = v;}
	public String getItemcode() {return itemcode;}
	public void setItemcode(String v) {itemcode = v;}
	public String getItemname() {return itemname;}
	public void setItemname(String v) {itemname = v;}
	public String getContent() {return content;}
	public void setContent(String v) {content = v;}
	public UFDouble getScore() {return score;}
	public void setScore(UFDouble v) {score = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getCriterion_ts() {return criterion_ts;}
	public void setCriterion_ts(UFDateTime v) {criterion_ts = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
