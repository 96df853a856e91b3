// Stand-in (compile only) for a library internal that DispatchTask names DataCallback;
// no registry serves it under this name. Only the members those kinds use.
package transfer;

public class DataCallback {
    public <T> T onError(Object a0) { return null; }
}
