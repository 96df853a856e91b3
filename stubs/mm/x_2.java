// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names x_2;
// no registry serves it under this name. Only the members those kinds use.
package mm;

public class x_2 {
    public static Object a;
}
