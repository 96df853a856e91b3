// Stand-in (compile only) for a library internal that ProxyAdapter names p9_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class p9_2 {
    public static <T> T a(Object a0) { return null; }
}
