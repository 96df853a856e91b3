// Stand-in (compile only) for a library internal that MultiTypeAdapter names k0_2;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class k0_2 {
    public Object n;
}
