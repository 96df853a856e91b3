// Stand-in (compile only) for a library internal that MultiTypeAdapter names o2_2;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class o2_2 {
    public static Object b;
}
