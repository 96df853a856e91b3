// Stand-in (compile only) for a library internal that DispatchConsumer names MainThreadExecutor;
// no registry serves it under this name. Only the members those kinds use.
package app.thread;

public class MainThreadExecutor {
    public Object handler;
}
