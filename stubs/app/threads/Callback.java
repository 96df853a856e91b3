// Stand-in (compile only) for a library internal that RunnableTask names Callback;
// no registry serves it under this name. Only the members those kinds use.
package app.threads;

public class Callback {
    public <T> T dog(Object a0) { return null; }
}
