// Stand-in (compile only) for a library internal that RunnableTask names ConnectionHolder;
// no registry serves it under this name. Only the members those kinds use.
package app.connection;

public class ConnectionHolder {
    public Object manager;
}
