/*
 * Holds one device's ip, name and control mode as a mutable bean, with two kinds of sameness.
 * equals and hashCode look only at ip, so hash-based collections treat two entries with the same
 * ip as one device. isSame also requires a matching control mode.
 */
package com.android.fiiosync.bean;

import java.util.Objects;

public class UDPDevicePacker {
    private String ip;
    private String deviceName;
    private String controlMode;

    public UDPDevicePacker(String ip, String deviceName, String controlMode) {
        this.ip = ip;
        this.deviceName = deviceName;
        this.controlMode = controlMode;
    }

    public UDPDevicePacker() {
    }

    public String getControlMode() {
        return controlMode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIp() {
        return ip;
    }

    // 比较ip 和 control mode是否都相同 确定两份packer是否相同
    public boolean isSame(UDPDevicePacker another) {
        if (this == another) {
            return true;
        }
        if (another == null || getClass() != another.getClass()) {
            return false;
        }
        // deviceName is ignored here. Objects.equals treats two null ips, or two null modes, as
        // equal.
        return Objects.equals(ip, another.ip) && Objects.equals(controlMode, another.controlMode);
    }

    // 只判断ip是否相同
    @Override
    public boolean equals(Object o) {
        // A subclass instance never equals a base instance, because getClass is compared rather
        // than instanceof.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UDPDevicePacker that = (UDPDevicePacker) o;
        return Objects.equals(ip, that.ip);
    }

    /**
     * The hash follows ip alone, as equals does. Changing ip with setIp while the object sits in a
     * HashSet or HashMap leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(ip);
    }

    public void setControlMode(String controlMode) {
        this.controlMode = controlMode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "UDPDevicePacker{" +
               "ip='" + ip + '\'' +
               ", deviceName='" + deviceName + '\'' +
               ", controlMode='" + controlMode + '\'' +
               '}';
    }
}
