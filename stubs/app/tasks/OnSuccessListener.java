// Stand-in (compile only) for a library internal that RunnableTask names OnSuccessListener;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class OnSuccessListener {
    public <T> T onSuccess(Object a0) { return null; }
}
