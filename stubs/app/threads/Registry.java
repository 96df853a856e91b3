// Stand-in (compile only) for a library internal that RunnableTask names Registry;
// no registry serves it under this name. Only the members those kinds use.
package app.threads;

public class Registry {
    public static Object pending;
}
