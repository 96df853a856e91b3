// Stand-in (compile only) for a library internal that RunnableTask names ExceptionWrapper;
// no registry serves it under this name. Only the members those kinds use.
package app.coroutines;

public class ExceptionWrapper extends RuntimeException {
    public ExceptionWrapper(Object a0, Object a1, Object a2) {}
    public ExceptionWrapper() {}
}
