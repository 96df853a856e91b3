// Stand-in (compile only) for a library internal that PlatformChannelHandler names SystemUiOverlay;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class SystemUiOverlay {
    public static <T> T fromValue(Object a0) { return null; }
}
