// Stand-in (compile only) for a library internal that TaggedCallback names ThreadUtil;
// no registry serves it under this name. Only the members those kinds use.
package concurrency;

public class ThreadUtil {
    public static <T> T getExecutor() { return null; }
}
