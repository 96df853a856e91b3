// Stand-in (compile only) for a library internal that RunnableTask names Scheduler;
// no registry serves it under this name. Only the members those kinds use.
package app.coroutines;

public class Scheduler {
    public <T> T isDispatchNeeded(Object a0) { return null; }
}
