// Stand-in for Play services' RuntimeExecutionException: a continuation's failure, as its cause.
package app.tasks;

public final class ContinuationException extends RuntimeException {
    public ContinuationException(Throwable cause) {
        super(cause);
    }
}
