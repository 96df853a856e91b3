/*
 * Suspend-lambda predicate on a PipeState: true for PipeStateStopping or PipeStateStopped, false
 * for anything else. create binds the state to a new instance and invoke runs its body straight
 * away.
 */
package app.camera;

import app.util.p9_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CameraValueContinuation extends SuspendLambda implements Function2 {

    public Object value;

    public CameraValueContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        // A copy always has arity 2, whatever arity the original was built with.
        CameraValueContinuation continuation = new CameraValueContinuation(2, completion);
        continuation.value = obj;
        return continuation;
    }

    @Override
    public Object invoke(Object state, Object obj) {
        CameraValueContinuation continuation = (CameraValueContinuation) create((PipeState) state, (Continuation) obj);
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        p9_2.b(obj);
        PipeState state = (PipeState) this.value;
        // A null value fails both instanceof tests, so it yields false, as a running state would.
        if (state instanceof PipeStateStopping) {
            return true;
        }
        if (state instanceof PipeStateStopped) {
            return true;
        }
        return false;
    }
}
