// Stand-in (compile only) for a library internal that RunnableTask names TaskBridge;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class TaskBridge {
    public Object continuation;
    public Object target;
    public <T> T cancel() { return null; }
    public <T> T onFailure(Object a0) { return null; }
}
