// Stand-in (compile only) for a library internal that RunnableTask names Continuation;
// no registry serves it under this name. Only the members those kinds use.
package app.coroutines;

public class Continuation {
    public <T> T cancel(Object a0) { return null; }
    public <T> T resumeWith(Object a0) { return null; }
}
