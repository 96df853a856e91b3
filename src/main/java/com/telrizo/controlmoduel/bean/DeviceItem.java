/*
 * Generic abstract holder that pairs a device object of any type T with its display and state
 * data: a name, a transport code, a device type code, an option string, and connected and unknown
 * flags. The constructor sets the name, device, type and unknown flag. The transport code and
 * option are not set there, so they stay at 0 and null until their setters run. Fields are
 * protected, so subclasses can read them directly, and toString prints every field for logging.
 */
package com.telrizo.controlmoduel.bean;

public abstract class DeviceItem<T> {

    protected String mDeviceName;

    /**
     * Uses the codes of TransportType; the default of 0 equals TransportType.UNKNOWN.
     */
    protected int mTransportType;

    protected boolean isConnected;

    protected boolean isUnknownDevice;

    protected int mDeviceType;

    protected String mOption;

    protected T mDevice;

    public DeviceItem(String deviceName, T device, int deviceType, boolean isUnknownDevice) {
        mDeviceName = deviceName;
        mDevice = device;
        // Each new item starts disconnected; only setConnected changes this.
        isConnected = false;
        mDeviceType = deviceType;
        this.isUnknownDevice = isUnknownDevice;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public int getTransportType() {
        return mTransportType;
    }

    public void setTransportType(int transportType) {
        this.mTransportType = transportType;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public boolean isUnknownDevice() {
        return isUnknownDevice;
    }

    public void setUnknownDevice(boolean unknownDevice) {
        isUnknownDevice = unknownDevice;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public String getOption() {
        return mOption;
    }

    public void setOption(String option) {
        mOption = option;
    }

    public T getDevice() {
        return mDevice;
    }

    public void setDevice(T device) {
        this.mDevice = device;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null name or option prints as 'null'.
        return "DeviceItem{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mTransportType=" + mTransportType +
                ", isConnected=" + isConnected +
                ", isUnknownDevice=" + isUnknownDevice +
                ", mDeviceType=" + mDeviceType +
                ", mOption='" + mOption + '\'' +
                ", mDevice=" + mDevice +
                '}';
    }
}
