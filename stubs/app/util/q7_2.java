// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names q7_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class q7_2 {
    public static <T> T b(Object a0) { return null; }
}
