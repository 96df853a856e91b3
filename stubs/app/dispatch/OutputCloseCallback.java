// Stand-in (compile only) for a library internal that DispatchTask names OutputCloseCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class OutputCloseCallback {
    public OutputCloseCallback(Object a0, Object a1, Object a2) {}
    public OutputCloseCallback() {}
}
