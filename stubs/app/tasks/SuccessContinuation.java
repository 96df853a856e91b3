// Stand-in (compile only) for a library internal that RunnableTask names SuccessContinuation;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class SuccessContinuation {
    public <T> T then(Object a0) { return null; }
}
