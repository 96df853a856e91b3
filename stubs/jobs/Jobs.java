// Stand-in (compile only) for a library internal that DispatchTask names Jobs;
// no registry serves it under this name. Only the members those kinds use.
package jobs;

public class Jobs {
    public static <T> T cancel(Object a0) { return null; }
}
