// Stand-in (compile only) for a library internal that RunnableTask names ContinuationException;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class ContinuationException extends RuntimeException {
    public <T> T getCause() { return null; }
}
