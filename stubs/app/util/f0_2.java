// Stand-in (compile only) for a library internal that MultiTypeAdapter names f0_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class f0_2 {
    public static <T> T c(Object a0) { return null; }
    public <T> T stop() { return null; }
}
