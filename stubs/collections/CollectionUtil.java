// Stand-in (compile only) for a library internal that PlatformChannelHandler names CollectionUtil;
// no registry serves it under this name. Only the members those kinds use.
package collections;

public class CollectionUtil {
    public static <T> T initialCapacity(Object a0) { return null; }
}
