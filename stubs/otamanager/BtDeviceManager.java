// Stand-in (compile only) for a library internal that MultiTaskRunnable names BtDeviceManager;
// no registry serves it under this name. Only the members those kinds use.
package otamanager;

public class BtDeviceManager {
    public Object handler;
    public Object otaFile;
    public <T> T startOta(Object a0) { return null; }
}
