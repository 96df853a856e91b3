// Stand-in (compile only) for a library internal that DispatchTask names FixedMap;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class FixedMap {
    public static <T> T fromPairs(Object a0, Object a1, Object a2) { return null; }
}
