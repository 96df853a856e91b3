/*
 * Callbacks for a Bluetooth connection's lifecycle: connecting, connected with the device and a
 * status code, a failed attempt, and disconnection from a device.
 */
package com.telrizo.controlmoduel.model.utwsControl;

import android.bluetooth.BluetoothDevice;

public interface BleConnectListener {
    /**
     * 当正在连接时，调用onConnecting()
     */
    void onConnecting();

    /**
     * 当连接成功后调用onConnected()
     * @param status 连接状态码
     */
    void onConnected(BluetoothDevice device, int status);

    /**
     * 当连接失败时，调用onConnectFailed()
     */
    void onConnectFailed();

    /**
     * 当断开连接后调用onDisconnected()
     */
    void onDisconnected(BluetoothDevice device);
}
