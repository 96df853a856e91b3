// Stand-in for Play services' SuccessContinuation: makes the next task from a result.
package app.tasks;

public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
