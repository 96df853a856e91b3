// Stand-in (compile only) for a library internal that MultiHandler names i_2;
// no registry serves it under this name. Only the members those kinds use.
package e5;

public class i_2 {
    public i_2(Object a0) {}
    public i_2() {}
}
