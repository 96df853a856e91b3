// Stand-in (compile only) for a library internal that RunnableTask names Checks;
// no registry serves it under this name. Only the members those kinds use.
package app.common;

public class Checks {
    public static <T> T checkNotNull(Object a0) { return null; }
}
