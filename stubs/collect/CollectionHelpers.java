// Stand-in (compile only) for a library internal that SharedAdapter names CollectionHelpers;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class CollectionHelpers {
    public static <T> T checkNonNegative(Object a0, Object a1) { return null; }
    public static <T> T transform(Object a0, Object a1) { return null; }
}
