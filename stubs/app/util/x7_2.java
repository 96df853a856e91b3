// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter, ProxyAdapter names x7_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class x7_2 {
    public static <T> T a() { return null; }
}
