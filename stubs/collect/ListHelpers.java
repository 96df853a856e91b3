// Stand-in (compile only) for a library internal that ResourceHolder names ListHelpers;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class ListHelpers {
    public static <T> T firstOrDefault(Object a0, Object a1) { return null; }
    public static <T> T last(Object a0) { return null; }
}
