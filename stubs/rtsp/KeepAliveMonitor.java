// Stand-in (compile only) for a library internal that DispatchTask names KeepAliveMonitor;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class KeepAliveMonitor {
    public Object handler;
    public boolean started;
    public KeepAliveMonitor(Object a0, Object a1) {}
    public KeepAliveMonitor() {}
}
