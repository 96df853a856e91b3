// Stand-in (compile only) for a library internal that RunnableTask names Consumer;
// no registry serves it under this name. Only the members those kinds use.
package app.functions;

public class Consumer {
    public <T> T accept(Object a0) { return null; }
}
