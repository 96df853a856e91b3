// Stand-in (compile only) for a library internal that ActionRunnable, DispatchTask names Checks;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class Checks {
    public static <T> T checkArgument(Object a0) { return null; }
    public static <T> T checkState(Object a0) { return null; }
}
