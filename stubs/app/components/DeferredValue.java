// Stand-in (compile only) for a library internal that RunnableTask names DeferredValue;
// no registry serves it under this name. Only the members those kinds use.
package app.components;

public class DeferredValue {
    public Object state;
    public Object waiter;
}
