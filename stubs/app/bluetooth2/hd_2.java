// Stand-in (compile only) for a library internal that MultiTypeAdapter names hd_2;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class hd_2 {
    public static <T> T g(Object a0, Object a1) { return null; }
}
