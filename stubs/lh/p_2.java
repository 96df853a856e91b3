// Stand-in (compile only) for a library internal that MultiTypeAdapter names p_2;
// no registry serves it under this name. Only the members those kinds use.
package lh;

public class p_2 {
    public p_2(Object a0) {}
    public p_2() {}
}
