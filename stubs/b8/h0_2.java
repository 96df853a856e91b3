// Stand-in (compile only) for a library internal that ProxyAdapter names h0_2;
// no registry serves it under this name. Only the members those kinds use.
package b8;

public class h0_2 {
    public h0_2(Object a0) {}
    public h0_2() {}
}
