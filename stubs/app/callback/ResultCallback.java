// Stand-in (compile only) for a library internal that DispatchTask names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package app.callback;

public class ResultCallback {
    public <T> T onResult(Object a0) { return null; }
}
