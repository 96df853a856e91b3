// Stand-in (compile only) for a library internal that RunnableTask names TaskQueue;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class TaskQueue {
    public Object lock;
    public static Object runningUpdater;
    public Object scheduler;
    public <T> T poll() { return null; }
}
