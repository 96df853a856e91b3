// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names k;
// no registry serves it under this name. Only the members those kinds use.
package hf;

public class k {
    public <T> T a(Object a0, Object a1) { return null; }
}
