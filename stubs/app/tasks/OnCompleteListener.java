// Stand-in (compile only) for a library internal that RunnableTask names OnCompleteListener;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class OnCompleteListener {
    public <T> T onComplete(Object a0) { return null; }
}
