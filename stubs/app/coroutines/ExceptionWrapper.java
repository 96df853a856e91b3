// Stand-in for kotlinx.coroutines' DispatchException: a dispatcher that failed, with its context.
package app.coroutines;

public final class ExceptionWrapper extends RuntimeException {
    public ExceptionWrapper(Throwable cause, Object dispatcher, Object context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
    }
}
