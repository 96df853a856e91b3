// Stand-in (compile only) for a library internal that MultiTaskRunnable names AppHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class AppHolder {
    public static Object context;
}
