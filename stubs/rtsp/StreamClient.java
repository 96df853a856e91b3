// Stand-in (compile only) for a library internal that DispatchTask names StreamClient;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class StreamClient {
    public Object authAttempted;
    public Object authHeader;
    public Object authInfo;
    public Object keepAliveMonitor;
    public Object messageChannel;
    public Object messageSender;
    public Object pendingRequests;
    public Object pendingSeekPositionUs;
    public Object playbackListener;
    public String sessionId;
    public Object sessionListener;
    public int sessionTimeoutMs;
    public Object state;
    public Object uri;
    public Object userAgent;
    public <T> T continueSetup() { return null; }
    public static <T> T dispatchError(Object a0, Object a1) { return null; }
}
