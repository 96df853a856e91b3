// Stand-in (compile only) for a library internal that DispatchTask names SessionListener;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class SessionListener {
    public <T> T onError(Object a0, Object a1) { return null; }
}
