// Stand-in (compile only) for a library internal that MultiTypeAdapter, ProxyAdapter names vc;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class vc {
    public static <T> T a(Object a0) { return null; }
    public static <T> T b(Object a0, Object a1, Object a2) { return null; }
    public static <T> T c(Object a0, Object a1) { return null; }
}
