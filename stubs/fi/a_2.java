// Stand-in (compile only) for a library internal that MultiTypeAdapter names a_2;
// no registry serves it under this name. Only the members those kinds use.
package fi;

public class a_2 {
    public a_2(Object a0) {}
    public a_2() {}
}
