/*
 * Lists the action and action-type values the adapter checks accept.
 */
package nc.bs.cc.controlsave;

/**
 * <ul>
 * <li>定义适配器可选的action和actiontype
 * </ul>
 */
public interface IAdapterEnum {
	public String[] ACTIONS = { "add", "del" };
	public String[] ACTIONTYPES = { "use", "rel" };

}
