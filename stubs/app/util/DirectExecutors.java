// Stand-in (compile only) for a library internal that Futures names DirectExecutors;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class DirectExecutors {
    public static <T> T directExecutor() { return null; }
}
