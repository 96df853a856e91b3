// Stand-in (compile only) for a library internal that RunnableTask names State;
// no registry serves it under this name. Only the members those kinds use.
package app.components;

public class State {
}
