// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names b8_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class b8_2 {
    public static <T> T d(Object a0) { return null; }
}
