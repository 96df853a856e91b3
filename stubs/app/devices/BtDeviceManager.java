// Stand-in (compile only) for a library internal that RunnableTask names BtDeviceManager;
// no registry serves it under this name. Only the members those kinds use.
package app.devices;

public class BtDeviceManager {
    public <T> T onTimeout(Object a0, Object a1) { return null; }
}
