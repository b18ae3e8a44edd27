/* Stand-in for the platform: marker for a workflow-engine result returned by procActionFlow. */
package nc.bs.pub.compiler;

public interface IWorkFlowRet {
}
