/*
 * A body row of a task sheet, table cc_senddown_b. getParentPKFieldName names pk_senddown_h as the
 * column that ties it to a SenddownHVO head, so the platform can load and save body rows with
 * their head. Rows also form a tree: pk_parent holds another row's pk_criterion, not its
 * pk_senddown_b.
 */
package nc.vo.cc.fillin;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;

/**
 * A criterion of an issued task sheet, table cc_senddown_b under cc_senddown_h. pk_parent is the
 * parent criterion (pk_criterion of another row); selscore the score counted when selected.
 */
public class SenddownBVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	/**
	 * pk_criterion identifies the criterion, while pk_senddown_b is only this row's own key. Tree
	 * links go through pk_criterion.
	 */
	private String pk_senddown_b, pk_senddown_h, pk_criterion, pk_parent, itemcode, itemname, content;
	/**
	 * score and selscore are separate stored amounts. Nothing here derives one from the other or
	 * from selectflag.
	 */
	private UFDouble score, selscore;
	/**
	 * selectflag is a UFBoolean object and may be null. Code summing selected scores must decide
	 * whether null counts as unselected.
	 */
	private UFBoolean selectflag;
	private Integer dr;
	private UFDateTime ts;

	public String getTableName() {return "cc_senddown_b";}
	public String getPKFieldName() {return "pk_senddown_b";}
	/**
	 * This column must hold the head's pk_senddown_h for head and body to be matched.
	 */
	public String getParentPKFieldName() {return "pk_senddown_h";}

	public String getPk_senddown_b() {return pk_senddown_b;}
	public void setPk_senddown_b(String v) {pk_senddown_b = v;}
	public String getPk_senddown_h() {return pk_senddown_h;}
	public void setPk_senddown_h(String v) {pk_senddown_h = v;}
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
	public UFDouble getSelscore() {return selscore;}
	public void setSelscore(UFDouble v) {selscore = v;}
	public UFBoolean getSelectflag() {return selectflag;}
	public void setSelectflag(UFBoolean v) {selectflag = v;}
	public Integer getDr() {return dr;}
	public void setDr(Integer v) {dr = v;}
	public UFDateTime getTs() {return ts;}
	public void setTs(UFDateTime v) {ts = v;}
}
