// Stand-in (compile only) for a library internal that PlatformChannelHandler names StringUtil;
// no registry serves it under this name. Only the members those kinds use.
package text;

public class StringUtil {
    public static boolean matches(Object a0, Object a1, Object a2) { return false; }
}
