// Stand-in (compile only) for a library internal that MultiHandler, ProxyAdapter names e_2;
// no registry serves it under this name. Only the members those kinds use.
package lc;

public class e_2 {
    public e_2(Object a0) {}
    public e_2() {}
}
