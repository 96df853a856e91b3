// Stand-in (compile only) for a library internal that ResourceHolder, SharedAdapter names Checks;
// no registry serves it under this name. Only the members those kinds use.
package util;

public class Checks {
    public static <T> T checkState(Object a0, Object a1) { return null; }
}
