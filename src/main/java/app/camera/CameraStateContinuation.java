/*
 * Saves the session state, wrapper, value, resume value and label of a suspended Registry.resolve
 * call; on resume it stores the value, sets label's sign bit and calls resolve again with a null
 * argument and itself.
 */
package app.camera;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CameraStateContinuation extends ContinuationImpl {

    public c0.j sessionState;
    public e1.a_2 androidWrapper;
    public Object value;
    public Object lastValue;
    public int label;

    public final Registry owner;

    public CameraStateContinuation(Registry owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        this.label |= Integer.MIN_VALUE;
        Object a2 = this.owner.resolve(null, this);
        return a2;
    }
}
