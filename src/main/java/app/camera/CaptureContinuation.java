/*
 * Saves the iterator, target session, resume value and label of a suspended EventHandler.dispatch
 * call; on resume it stores the value, sets label's sign bit and calls dispatch again with a null
 * argument and itself.
 */
package app.camera;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptureContinuation extends ContinuationImpl {

    public Iterator iterator;
    public EventTarget session;
    public Object result;
    public int label;

    public final EventHandler owner;

    public CaptureContinuation(EventHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object c = this.owner.dispatch(null, this);
        return c;
    }
}
