// Stand-in (compile only) for a library internal that FreeTalkModel names FreeTalkServiceConnection;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class FreeTalkServiceConnection {
    public FreeTalkServiceConnection(Object a0) {}
    public FreeTalkServiceConnection() {}
}
