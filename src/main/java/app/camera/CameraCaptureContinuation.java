/*
 * Holds the scope, request list, camera id, resume value and label of a suspended
 * EventHandler.submit call; on resume it stores the value, sets label's sign bit and calls submit
 * again with null arguments, passing itself as the continuation.
 */
package app.camera;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CameraCaptureContinuation extends ContinuationImpl {

    public wo.w_2 scope;
    public List requests;
    public String cameraId;
    public Object result;
    public int label;

    public final EventHandler owner;

    public CameraCaptureContinuation(EventHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object c = this.owner.submit(null, null, null, null, this);
        return c;
    }
}
