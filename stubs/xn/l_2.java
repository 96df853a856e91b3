// Stand-in (compile only) for a library internal that MultiTypeAdapter names l_2;
// no registry serves it under this name. Only the members those kinds use.
package xn;

public class l_2 {
    public static <T> T h(Object a0) { return null; }
}
