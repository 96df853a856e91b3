// Stand-in (compile only) for a library internal that MultiTypeAdapter names i0_2;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class i0_2 {
    public Object a;
}
