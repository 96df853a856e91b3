// Stand-in (compile only) for a library internal that RunnableTask names Event;
// no registry serves it under this name. Only the members those kinds use.
package app.emitter;

public class Event {
}
