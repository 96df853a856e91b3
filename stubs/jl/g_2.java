// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names g_2;
// no registry serves it under this name. Only the members those kinds use.
package jl;

public class g_2 {
    public g_2(Object a0) {}
    public g_2() {}
}
