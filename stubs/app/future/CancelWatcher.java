// Stand-in (compile only) for a library internal that Futures names CancelWatcher;
// no registry serves it under this name. Only the members those kinds use.
package app.future;

public class CancelWatcher {
    public CancelWatcher(Object a0, Object a1) {}
    public CancelWatcher() {}
}
