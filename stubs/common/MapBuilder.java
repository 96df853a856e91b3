// Stand-in (compile only) for a library internal that PlatformChannelHandler names MapBuilder;
// no registry serves it under this name. Only the members those kinds use.
package common;

public class MapBuilder {
    public static <T> T of(Object a0, Object a1) { return null; }
    public static <T> T startBuilder(Object a0, Object a1) { return null; }
}
