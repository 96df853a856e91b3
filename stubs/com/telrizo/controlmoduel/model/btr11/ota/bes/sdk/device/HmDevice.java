// Stand-in for the BES OTA SDK's device descriptor (name, MAC, preferred transport).
package com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.device;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

public class HmDevice {
    private String deviceName, deviceMAC;
    private DeviceProtocol preferredProtocol;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String n) { deviceName = n; }
    public String getDeviceMAC() { return deviceMAC; }
    public void setDeviceMAC(String m) { deviceMAC = m; }
    public DeviceProtocol getPreferredProtocol() { return preferredProtocol; }
    public void setPreferredProtocol(DeviceProtocol p) { preferredProtocol = p; }
}
