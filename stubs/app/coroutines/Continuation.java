// Stand-in for kotlinx.coroutines' CancellableContinuation (kotlinx-coroutines is not on this
// build's class path): a continuation that can also be cancelled.
package app.coroutines;

public interface Continuation extends kotlin.coroutines.Continuation<Object> {
    boolean cancel(Throwable cause);
}
