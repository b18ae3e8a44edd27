/* Stand-in for the platform: checked system-level error declared by DMO and check-flow constructors. */
package nc.bs.pub;

public class SystemException extends Exception {
}
