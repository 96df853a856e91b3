// Stand-in (compile only) for a library internal that CallbackAdapter names ExecutorProvider;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class ExecutorProvider {
    public static <T> T get() { return null; }
}
