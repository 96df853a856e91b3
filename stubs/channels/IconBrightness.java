// Stand-in (compile only) for a library internal that PlatformChannelHandler names IconBrightness;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class IconBrightness {
    public static <T> T fromName(Object a0) { return null; }
}
