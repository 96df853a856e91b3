// Stand-in (compile only) for a library internal that DispatchTask names ConnectionWorker;
// no registry serves it under this name. Only the members those kinds use.
package app.connection;

public class ConnectionWorker {
    public Object thread;
    public <T> T setState(Object a0) { return null; }
}
