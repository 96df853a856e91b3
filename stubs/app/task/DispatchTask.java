// Stand-in (compile only) for a library internal that ProxyAdapter names DispatchTask;
// no registry serves it under this name. Only the members those kinds use.
package app.task;

public class DispatchTask {
    public DispatchTask(Object a0, Object a1, Object a2) {}
    public DispatchTask() {}
}
