// Stand-in (compile only) for a library internal that Futures, RunnableTask names TaskExecutor;
// no registry serves it under this name. Only the members those kinds use.
package app.executor;

public class TaskExecutor {
}
