// Stand-in (compile only) for a library internal that MultiTypeAdapter names gd;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class gd {
    public static <T> T a(Object a0, Object a1) { return null; }
    public static <T> T e(Object a0, Object a1) { return null; }
}
