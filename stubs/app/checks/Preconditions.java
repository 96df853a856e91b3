// Stand-in (compile only) for a library internal that RunnableTask names Preconditions;
// no registry serves it under this name. Only the members those kinds use.
package app.checks;

public class Preconditions {
    public static <T> T sanitize(Object a0, Object a1) { return null; }
}
