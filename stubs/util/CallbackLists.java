// Stand-in (compile only) for a library internal that ResourceHolder names CallbackLists;
// no registry serves it under this name. Only the members those kinds use.
package util;

public class CallbackLists {
    public static <T> T register(Object a0, Object a1) { return null; }
}
