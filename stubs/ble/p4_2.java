// Stand-in (compile only) for a library internal that MultiTypeAdapter names p4_2;
// no registry serves it under this name. Only the members those kinds use.
package ble;

public class p4_2 {
    public Object a;
    public Object f;
    public Object g;
    public Object i;
    public <T> T c() { return null; }
}
