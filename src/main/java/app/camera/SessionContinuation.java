/*
 * Saves the resume value, label and RemoveEvent of a suspended EventHandler.handleRemove call; on
 * resume it stores the value, sets label's sign bit and calls handleRemove again with a null
 * argument and itself.
 */
package app.camera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public RemoveEvent session;

    public final EventHandler owner;

    public SessionContinuation(EventHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object removed = this.owner.handleRemove(null, this);
        return removed;
    }
}
