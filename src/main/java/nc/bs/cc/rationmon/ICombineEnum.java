/*
 * Holds the value lists that ControlCombine turns into OR-joined SQL conditions.
 */
package nc.bs.cc.rationmon;

public interface ICombineEnum {

    String[] CC_INTERFACE_SYS = new String[]{"CDM","FBM"};
    
    String[] CC_INNER_DTYPE = new String[]{"1003AA000000000007Q1","1003AA000000000007QC", "1003AA000000000007QE", "1003AA000000000007QD"};
    
}
