// Stand-in (compile only) for a library internal that RunnableTask names Results;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class Results {
    public static <T> T failure(Object a0) { return null; }
}
