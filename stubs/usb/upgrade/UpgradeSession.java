// Stand-in (compile only) for a library internal that DispatchTask names UpgradeSession;
// no registry serves it under this name. Only the members those kinds use.
package usb.upgrade;

public class UpgradeSession {
    public String deviceName;
    public boolean running;
    public UpgradeSession(Object a0) {}
    public UpgradeSession() {}
    public <T> T release() { return null; }
}
