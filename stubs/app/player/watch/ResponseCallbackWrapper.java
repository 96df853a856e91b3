// Stand-in (compile only) for a library internal that DispatchTask, ResourceHolder names ResponseCallbackWrapper;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class ResponseCallbackWrapper {
    public Object lock;
    public ResponseCallbackWrapper(Object a0) {}
    public ResponseCallbackWrapper(Object a0, Object a1, Object a2, Object a3) {}
    public ResponseCallbackWrapper() {}
}
