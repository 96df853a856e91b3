/*
 * Defines the callbacks that BluetoothAdapterModel uses to tell its single registered listener
 * about service binding, when a connection starts, fails or finishes, and about refreshed or newly
 * connected device lists.
 */
package com.telrizo.controlmoduel.bluetooth.listener;

import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;

import com.telrizo.controlmoduel.bean.DeviceItem;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;

import java.util.List;

/**
 * 蓝牙adapter回调接口
 */
public interface BluetoothAdapterListener {
    void onBindCommMsgHandler();

    void onUnbindCommMsgHandler();

    void onConnectStart();

    void onConnectFailure();

    void updateDataSource(List<DeviceItem<?>> newList);

    void insertConnectedDevice(List<BluetoothItem> connectedList);

    /**
     * Used when a Bluetooth connection completes, with the device's type code and display name.
     * The USB overload below is called with type code 101.
     */
    void onConnectFinish(BluetoothDevice device, int deviceType, String name);

    /**
     * usb连接
     */
    void onConnectFinish(UsbDevice usbDevice, int deviceType);
}
