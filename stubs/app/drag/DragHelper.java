// Stand-in (compile only) for a library internal that RunnableTask names DragHelper;
// no registry serves it under this name. Only the members those kinds use.
package app.drag;

public class DragHelper {
    public boolean isSettling() { return false; }
}
