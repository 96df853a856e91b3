// Stand-in (compile only) for a library internal that Futures, RunnableTask names FutureSupport;
// no registry serves it under this name. Only the members those kinds use.
package app.support;

public class FutureSupport {
    public <T> T addListener(Object a0, Object a1) { return null; }
    public static <T> T getDone(Object a0) { return null; }
}
