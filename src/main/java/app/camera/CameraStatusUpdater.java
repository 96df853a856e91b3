/*
 * Two-argument suspend lambda that, when run, marks the given SessionTracker active and completes
 * with Unit. invoke makes a fresh copy bound to the passed completion and runs its body right
 * away, discarding that result and returning Unit itself.
 */
package app.camera;

import app.util.p9_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CameraStatusUpdater extends SuspendLambda implements Function2 {

    public final SessionTracker session;

    public CameraStatusUpdater(SessionTracker session, Continuation completion) {
        super(2, completion);
        this.session = session;
    }

    @Override
    public Continuation create(Object obj, Continuation completion) {
        // Each copy shares the same session reference, so every run touches the same tracker.
        return new CameraStatusUpdater(this.session, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        final var continuation2 = (CameraStatusUpdater) create((wo.w_2) scope, (Continuation) continuation);
        final var unit = Unit.INSTANCE;
        continuation2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        p9_2.b(result);

        session.setActive(true);

        return Unit.INSTANCE;
    }
}
