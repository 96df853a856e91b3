// Stand-in (compile only) for a library internal that MultiTypeAdapter names e_2;
// no registry serves it under this name. Only the members those kinds use.
package n0;

public class e_2 {
    public e_2(Object a0, Object a1) {}
    public e_2() {}
}
