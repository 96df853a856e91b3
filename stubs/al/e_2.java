// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter, ProxyAdapter names e_2;
// no registry serves it under this name. Only the members those kinds use.
package al;

public class e_2 {
    public e_2(Object a0, Object a1, Object a2, Object a3) {}
    public e_2() {}
}
