// Stand-in (compile only) for a library internal that RunnableTask names ClientBase;
// no registry serves it under this name. Only the members those kinds use.
package app.client;

public class ClientBase {
    public <T> T disconnect(Object a0) { return null; }
    public <T> T getRemoteService(Object a0, Object a1) { return null; }
    public <T> T getScopes() { return null; }
    public <T> T isConnected() { return null; }
}
