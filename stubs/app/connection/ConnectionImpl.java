// Stand-in (compile only) for a library internal that DispatchTask names ConnectionImpl;
// no registry serves it under this name. Only the members those kinds use.
package app.connection;

public class ConnectionImpl {
    public Object listener;
    public Object worker;
}
