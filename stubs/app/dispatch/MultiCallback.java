// Stand-in (compile only) for a library internal that SharedState names MultiCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class MultiCallback {
    public Object activityStack;
    public MultiCallback(Object a0) {}
    public MultiCallback() {}
}
