// Stand-in (compile only) for a library internal that MultiTypeAdapter names b_2;
// no registry serves it under this name. Only the members those kinds use.
package n0;

public class b_2 {
    public b_2(Object a0) {}
    public b_2() {}
}
