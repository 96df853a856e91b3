// Stand-in for Play services' task implementation (zzw): a Task its owner completes.
package app.tasks;

public abstract class TaskImpl extends Task {
    public abstract void setResult(Object result);

    public abstract void setException(Exception exception);

    public abstract boolean trySetCanceled();
}
