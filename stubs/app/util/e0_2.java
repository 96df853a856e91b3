// Stand-in (compile only) for a library internal that MultiTypeAdapter names e0_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class e0_2 {
    public static <T> T b() { return null; }
}
