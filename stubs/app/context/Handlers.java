// Stand-in (compile only) for a library internal that RunnableTask names Handlers;
// no registry serves it under this name. Only the members those kinds use.
package app.context;

public class Handlers {
}
