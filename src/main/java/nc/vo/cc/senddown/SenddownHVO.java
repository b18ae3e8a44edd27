package nc.vo.cc.senddown;

/**
 * A task sheet as a row of the senddown bill 36CH (head: the project): the same cc_senddown_h row
 * as the fill-in head, child of cc_project_h through pk_project_h.
 */
public class SenddownHVO extends nc.vo.cc.fillin.SenddownHVO {
	private static final long serialVersionUID = 1L;

	public String getParentPKFieldName() {return "pk_project_h";}
}
