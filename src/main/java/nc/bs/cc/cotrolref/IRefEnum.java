/*
 * Holds the actiontype value that DealCCRef uses to find reference occupation rows.
 */
package nc.bs.cc.cotrolref;

public abstract interface IRefEnum {

  public static final String CC_ACTION_TYPE_REFARRLY = "refuse"; // 关联占用
}
