// Stand-in (compile only) for a library internal that RunnableTask names OnFailureListener;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class OnFailureListener {
    public <T> T onFailure(Object a0) { return null; }
}
