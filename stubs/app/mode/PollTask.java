// Stand-in (compile only) for a library internal that DispatchConsumer names PollTask;
// no registry serves it under this name. Only the members those kinds use.
package app.mode;

public class PollTask {
}
