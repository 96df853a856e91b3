// Stand-in (compile only) for a library internal that MultiTypeAdapter names c_2;
// no registry serves it under this name. Only the members those kinds use.
package l0;

public class c_2 {
    public c_2(Object a0) {}
    public c_2() {}
}
