// Stand-in (compile only) for a library internal that MultiTypeAdapter names h_2;
// no registry serves it under this name. Only the members those kinds use.
package h4;

public class h_2 {
    public h_2(Object a0) {}
    public h_2() {}
}
