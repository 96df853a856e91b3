// Stand-in (compile only) for a library internal that MainThreadDispatcher names ConnectionEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.connection;

public class ConnectionEvent {
    public ConnectionEvent(Object a0, Object a1, Object a2) {}
    public ConnectionEvent() {}
}
