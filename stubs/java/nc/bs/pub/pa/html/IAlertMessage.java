// Stand-in for the platform: a formatted alert message returned by an alert plug-in.
package nc.bs.pub.pa.html;

public interface IAlertMessage {
}
