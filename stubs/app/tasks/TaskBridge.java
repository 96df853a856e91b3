// Stand-in for Play services' continuation bridge (zzp/zzd...): continuation holds the continuation
// (or the listener lock) and target the task or listener it completes.
package app.tasks;

public final class TaskBridge implements OnCompleteListener, OnFailureListener, OnSuccessListener {
    public final Object continuation;
    public final Object target;

    public TaskBridge(Object continuation, Object target) {
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        // Success and failure arrive through their own listeners.
    }

    public final void cancel() {
        ((TaskImpl) this.target).trySetCanceled();
    }

    @Override
    public final void onFailure(Exception exception) {
        ((TaskImpl) this.target).setException(exception);
    }

    @Override
    public final void onSuccess(Object result) {
        ((TaskImpl) this.target).setResult(result);
    }
}
