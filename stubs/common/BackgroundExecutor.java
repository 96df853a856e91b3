// Stand-in (compile only) for a library internal that MultiTaskRunnable names BackgroundExecutor;
// no registry serves it under this name. Only the members those kinds use.
package common;

public class BackgroundExecutor {
    public static Object currentTaskName;
    public static <T> T execute(Object a0) { return null; }
    public static <T> T onTaskFinished(Object a0, Object a1) { return null; }
}
