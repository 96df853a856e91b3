// Stand-in (compile only) for a library internal that DispatchTask names CompletionTask;
// no registry serves it under this name. Only the members those kinds use.
package app.task;

public class CompletionTask {
    public <T> T onPlayerError() { return null; }
}
