// Stand-in (compile only) for a library internal that RunnableTask names Task;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class Task {
    public <T> T addOnCompleteListener(Object a0, Object a1) { return null; }
    public <T> T addOnFailureListener(Object a0, Object a1) { return null; }
    public <T> T addOnSuccessListener(Object a0, Object a1) { return null; }
    public <T> T getException() { return null; }
    public <T> T getResult() { return null; }
}
