// Stand-in (compile only) for a library internal that RunnableTask names TaggedHandler;
// no registry serves it under this name. Only the members those kinds use.
package app.handlers;

public class TaggedHandler {
    public Object target;
    public TaggedHandler(Object a0) {}
    public TaggedHandler(Object a0, Object a1) {}
    public TaggedHandler() {}
}
