// Stand-in (compile only) for a library internal that CallbackAdapter names ListenableTask;
// no registry serves it under this name. Only the members those kinds use.
package app.task;

public class ListenableTask {
}
