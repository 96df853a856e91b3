// Stand-in (compile only) for a library internal that ProxyAdapter names p_2;
// no registry serves it under this name. Only the members those kinds use.
package d4;

public class p_2 {
    public p_2(Object a0) {}
    public p_2(Object a0, Object a1) {}
    public p_2() {}
}
