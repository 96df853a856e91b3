// Stand-in (compile only) for a library internal that DispatchTask names RtspResponseListener;
// no registry serves it under this name. Only the members those kinds use.
package app.dispatch;

public class RtspResponseListener {
    public Object client;
    public <T> T onDescribeResponse(Object a0) { return null; }
    public <T> T onPauseResponse() { return null; }
}
