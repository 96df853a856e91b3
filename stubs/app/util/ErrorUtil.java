// Stand-in (compile only) for a library internal that KeepAliveHandler names ErrorUtil;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class ErrorUtil {
    public static <T> T wrap(Object a0) { return null; }
}
