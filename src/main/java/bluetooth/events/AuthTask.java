/*
 * Holds mutable per-device state (a device, two flags, random bytes and a retry counter) and
 * renders it as a debug string.
 */
package bluetooth.events;

import android.bluetooth.BluetoothDevice;

import maps.MapBuilder;

import util.ByteUtil;

public final class AuthTask {
    public BluetoothDevice device;
    public boolean isAuthDevice;
    public boolean isAuthProgressResult;
    public byte[] randomData;
    public int retryNum;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AuthTask{device=");
        sb.append(this.device);
        sb.append(", isAuthProgressResult=");
        sb.append(this.isAuthProgressResult);
        sb.append(", isAuthDevice=");
        sb.append(this.isAuthDevice);
        sb.append(", randomData=");
        // randomData is rendered through ByteUtil.toHex, and MapBuilder.finish receives the
        // builder, the retry count and the closing brace and returns the finished text.
        sb.append(ByteUtil.toHex(this.randomData));
        sb.append(", retryNum=");
        return MapBuilder.finish(sb, this.retryNum, '}');
    }
}
