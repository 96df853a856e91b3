// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter, ProxyAdapter names d_2;
// no registry serves it under this name. Only the members those kinds use.
package gi;

public class d_2 {
    public Object d;
    public <T> T N() { return null; }
    public <T> T c0() { return null; }
    public <T> T getActivity() { return null; }
    public <T> T startActivityForResult(Object a0, Object a1) { return null; }
}
