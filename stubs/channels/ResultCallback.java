// Stand-in (compile only) for a library internal that PlatformChannelHandler names ResultCallback;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class ResultCallback {
    public ResultCallback(Object a0, Object a1, Object a2) {}
    public ResultCallback() {}
}
