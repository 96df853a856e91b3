// Stand-in (compile only) for a library internal that RunnableTask names TaskImpl;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class TaskImpl {
    public <T> T setException(Object a0) { return null; }
}
