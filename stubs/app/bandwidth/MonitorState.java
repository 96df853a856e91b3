// Stand-in (compile only) for a library internal that DispatchTask names MonitorState;
// no registry serves it under this name. Only the members those kinds use.
package app.bandwidth;

public class MonitorState {
    public Object accumulatedCount;
    public Object buffer;
    public Object context;
    public Object countryCode;
    public Object detected;
    public Object eventCount;
    public Object forceUpdate;
    public Object lastEventTime;
    public int lastType;
    public Object sessionCount;
    public Object totalCount;
    public <T> T mapNetworkType(Object a0) { return null; }
    public <T> T report(Object a0, Object a1, Object a2) { return null; }
}
