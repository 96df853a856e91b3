// Stand-in (compile only) for a library internal that RunnableTask names Listeners;
// no registry serves it under this name. Only the members those kinds use.
package app.components;

public class Listeners {
    public Object pending;
    public Object values;
}
