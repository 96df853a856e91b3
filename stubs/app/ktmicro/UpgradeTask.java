// Stand-in (compile only) for a library internal that MultiTypeAdapter names UpgradeTask;
// no registry serves it under this name. Only the members those kinds use.
package app.ktmicro;

public class UpgradeTask {
    public int ackCount;
    public boolean active;
    public Object handler;
    public Object port;
    public int sentBytes;
    public int sentPackets;
    public Object step;
    public <T> T release() { return null; }
}
