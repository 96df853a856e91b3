// Stand-in (compile only) for a library internal that MultiHandler names f_2;
// no registry serves it under this name. Only the members those kinds use.
package j0;

public class f_2 {
    public f_2(Object a0, Object a1, Object a2) {}
    public f_2() {}
}
