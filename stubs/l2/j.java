// Stand-in (compile only) for a library internal that MultiTypeAdapter names j;
// no registry serves it under this name. Only the members those kinds use.
package l2;

public class j {
    public j(Object a0) {}
    public j() {}
}
