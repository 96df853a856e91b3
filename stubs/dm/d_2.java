// Stand-in (compile only) for a library internal that ProxyAdapter names d_2;
// no registry serves it under this name. Only the members those kinds use.
package dm;

public class d_2 {
    public d_2(Object a0) {}
    public d_2() {}
}
