// Stand-in (compile only) for a library internal that Futures, RunnableTask names ListenableFuture;
// no registry serves it under this name. Only the members those kinds use.
package app.concurrent;

public class ListenableFuture {
    public <T> T addListener(Object a0, Object a1) { return null; }
    public <T> T isDone() { return null; }
}
