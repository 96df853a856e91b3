package p6;

import s2.BleEventListener;

/** Command sender of the settings screens: sends only, replies go to the listener. */
public class DeviceCommander extends CommandChannel {
    public DeviceCommander(BleEventListener listener, h3.ConnectionManager connection) {
        super(listener, connection);
    }
}
