// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names l_2;
// no registry serves it under this name. Only the members those kinds use.
package mm;

public class l_2 {
    public static Object a;
}
