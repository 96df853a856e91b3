// Stand-in (compile only) for a library internal that MultiHandler, ProxyAdapter names b_2;
// no registry serves it under this name. Only the members those kinds use.
package dg;

public class b_2 extends RuntimeException {
    public b_2(Object a0) {}
    public b_2() {}
}
