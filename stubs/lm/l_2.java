// Stand-in (compile only) for a library internal that MultiTypeAdapter names l_2;
// no registry serves it under this name. Only the members those kinds use.
package lm;

public class l_2 {
    public l_2(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, Object a10, Object a11, Object a12, Object a13, Object a14, Object a15) {}
    public l_2() {}
}
