// Stand-in (compile only) for a library internal that DispatchTask names BtLogConfig;
// no registry serves it under this name. Only the members those kinds use.
package btlog;

public class BtLogConfig {
    public static int level;
}
