// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names j;
// no registry serves it under this name. Only the members those kinds use.
package fc;

public class j {
    public static Object c;
    public j(Object a0, Object a1, Object a2) {}
    public j() {}
}
