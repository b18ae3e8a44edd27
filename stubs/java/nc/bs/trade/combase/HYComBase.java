/* Stand-in for the platform: base class of the module's business-action classes (contributes only a ctor). */
package nc.bs.trade.combase;

public class HYComBase {
}
