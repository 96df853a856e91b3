// Stand-in (compile only) for a library internal that MultiTaskRunnable names ForwardingCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class ForwardingCallback {
    public Object outerCall;
}
