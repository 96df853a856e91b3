/*
 * A one-argument callback whose action is chosen by an int kind fixed at construction, with three
 * untyped slots holding the objects that each branch casts back. Kind 0 runs a camera initializer
 * with a message and a context helper. Kind 1 relays the completion of an async result into a
 * packet buffer. Any other kind reacts to a session error. Callers must fill the slots with the
 * types the chosen branch casts, or invoking it throws ClassCastException.
 */
package app.camera.bridge;

import android.content.Context;

import app.camera.ResultConsumer;

import async.AsyncResult;
import async.Launcher;
import async.PacketBuffer;

import camera.SeekMessage;
import camera.UuidConstant;

import camerainit.CameraInitializer;

import contexts.ContextHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.CancellationException;

import session.CallTransListener;
import session.CountryCodeSelectCallback;
import session.SessionController;
import session.StateMediator;

public final class DispatchFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * This constructor always gives kind 2 (the default branch); the callback argument is not
     * stored, and scope goes into the second slot, which that branch never reads.
     */
    public DispatchFunction(SessionController controller, AsyncResult scope, CountryCodeSelectCallback callback, StateMediator mediatorLiveData) {
        this.kind = 2;
        this.first = controller;
        this.second = scope;
        this.third = mediatorLiveData;
    }

    /**
     * The parameter names are shifted against the fields: the first argument goes into first, the
     * second into second and finish into third.
     */
    public DispatchFunction(Object second, Object third, Object finish, int kind) {
        this.kind = kind;
        this.first = second;
        this.second = third;
        this.third = finish;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            case 0:
                ((CameraInitializer) this.first).initialize((SeekMessage) this.second, ContextHelper.from((Context) this.third));
                // The argument is returned after a cast to Void, so it must be null or the call
                // throws after the initializer has already run.
                return (Void) obj;
            case 1:
                final AsyncResult asyncResult = (AsyncResult) this.first;
                final PacketBuffer packetBuffer = (PacketBuffer) this.second;
                final ResultConsumer resultConsumer = (ResultConsumer) this.third;
                final Throwable t = (Throwable) obj;
                final Unit done = Unit.INSTANCE;
                // A null throwable means success. The consumer receives the result before the
                // buffer is completed with Unit, so anything waiting on the buffer runs after the
                // consumer. A CancellationException cancels the buffer, and any other throwable
                // fails it.
                if (t != null) {
                    if (t instanceof CancellationException) {
                        packetBuffer.cancel((CancellationException) t);
                    } else {
                        packetBuffer.fail(t);
                    }
                } else {
                    resultConsumer.invoke(asyncResult.getResult());
                    packetBuffer.complete(done);
                }
                return done;
            default:
                final SessionController controller = (SessionController) this.first;
                final StateMediator mediator = (StateMediator) this.third;
                final Throwable error = (Throwable) obj;
                // Only a UuidConstant with code 3 launches a CallTransListener on the controller
                // owner's scope. Any other error, including null, is ignored, and both paths
                // return Unit.
                if (error instanceof UuidConstant && ((UuidConstant) error).code == 3) {
                    Launcher.launch(controller.owner.scope, null, null, new CallTransListener(controller, mediator, null, null), 3);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
