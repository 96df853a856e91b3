// Stand-in (compile only) for a library internal that ResourceHolder names TaskTracker;
// no registry serves it under this name. Only the members those kinds use.
package workers;

public class TaskTracker {
    public TaskTracker(Object a0) {}
    public TaskTracker() {}
}
