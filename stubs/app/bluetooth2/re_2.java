// Stand-in (compile only) for a library internal that MultiTypeAdapter names re_2;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class re_2 {
    public static <T> T a(Object a0) { return null; }
}
