// Stand-in (compile only) for a library internal that PlatformChannelHandler names StringCheck;
// no registry serves it under this name. Only the members those kinds use.
package text;

public class StringCheck {
    public static <T> T contains(Object a0, Object a1) { return null; }
}
