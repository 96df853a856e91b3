// Stand-in (compile only) for a library internal that DeviceTask, ResourceHolder, SharedAdapter names FrozenList;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class FrozenList {
    public static Object defaultCursor;
    public static <T> T asList(Object a0) { return null; }
    public static <T> T copyOf(Object a0) { return null; }
    public static <T> T of(Object a0) { return null; }
}
