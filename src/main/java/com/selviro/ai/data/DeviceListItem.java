package com.selviro.ai.data;

/** A row of the device chooser, copied from a DeviceInfo. */
public class DeviceListItem {
    private final String mac;
    private final String deviceName;
    private final boolean connected;

    public DeviceListItem(DeviceInfo info) {
        mac = info.getMac();
        deviceName = info.getDeviceName();
        connected = info.isConnected();
    }

    public String getMac() { return mac; }
    public String getDeviceName() { return deviceName; }
    public boolean isConnected() { return connected; }
}
