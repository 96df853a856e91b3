// Stand-in (compile only) for a library internal that MultiTypeAdapter names o_2;
// no registry serves it under this name. Only the members those kinds use.
package app.ble;

public class o_2 {
    public static Object A;
    public Object a;
    public Object e;
    public <T> T e(Object a0) { return null; }
}
