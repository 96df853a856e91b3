package fw3control;

import base.DeviceController;

/** The FW3 settings screen's link to the device: commands go out through the app's framing. */
public class DeviceConnection extends DeviceController {
    public final Object callback;
    public final Object connectionManager;

    public DeviceConnection(Object callback, Object connectionManager) {
        this.callback = callback;
        this.connectionManager = connectionManager;
    }
}
