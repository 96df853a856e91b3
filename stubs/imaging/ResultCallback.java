// Stand-in (compile only) for a library internal that ResourceHolder names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package imaging;

public class ResultCallback {
    public Object callback;
    public ResultCallback(Object a0, Object a1, Object a2, Object a3) {}
    public ResultCallback() {}
    public <T> T getSurface() { return null; }
    public <T> T setListener(Object a0, Object a1) { return null; }
}
