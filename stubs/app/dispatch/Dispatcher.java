// Stand-in (compile only) for a library internal that RunnableTask names Dispatcher;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class Dispatcher {
    public static <T> T schedule(Object a0, Object a1, Object a2) { return null; }
}
