// Stand-in (compile only) for a library internal that AppUtils, PlatformChannelHandler names ArrayUtil;
// no registry serves it under this name. Only the members those kinds use.
package collections;

public class ArrayUtil {
    public static <T> T copyOfRange(Object a0, Object a1, Object a2) { return null; }
    public static <T> T toList(Object a0) { return null; }
}
