// Stand-in (compile only) for a library internal that ProxyAdapter names b_2;
// no registry serves it under this name. Only the members those kinds use.
package b8;

public class b_2 {
    public b_2(Object a0, Object a1, Object a2) {}
    public b_2() {}
}
