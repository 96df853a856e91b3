// Stand-in for the library helper that hands out a waiting call's continuation.
package app.bluetooth2;

import app.draw.AnnotationMode;

public final class AiDrawModel {
    public static kotlin.coroutines.Continuation<Object> getContinuation(AnnotationMode mode) {
        return mode.continuation;
    }
}
