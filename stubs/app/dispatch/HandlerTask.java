// Stand-in (compile only) for a library internal that ActionDispatcher, DispatchTask, ProxyAdapter names HandlerTask;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class HandlerTask implements Runnable {
    public void run() {}
    public HandlerTask(Object a0, Object a1) {}
    public HandlerTask() {}
    public <T> T run() { return null; }
}
