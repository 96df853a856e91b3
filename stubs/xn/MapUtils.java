// Stand-in (compile only) for a library internal that BackgroundTask names MapUtils;
// no registry serves it under this name. Only the members those kinds use.
package xn;

public class MapUtils {
    public static <T> T of(Object a0) { return null; }
}
