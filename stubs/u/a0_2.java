// Stand-in (compile only) for a library internal that MultiHandler names a0_2;
// no registry serves it under this name. Only the members those kinds use.
package u;

public class a0_2 {
    public static <T> T c(Object a0, Object a1, Object a2) { return null; }
}
