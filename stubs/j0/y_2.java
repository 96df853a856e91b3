// Stand-in (compile only) for a library internal that MultiTypeAdapter names y_2;
// no registry serves it under this name. Only the members those kinds use.
package j0;

public class y_2 {
    public Object b;
    public Object e;
    public Object n;
    public Object p;
    public Object q;
    public Object r;
    public static <T> T a(Object a0) { return null; }
}
