/*
 * Groups a UsbManager, a UsbDevice and one of its UsbInterfaces behind the UsbHidDevice interface,
 * so the three can be passed and stored together, for example in UsbDeviceManager. The fields are
 * set only in the constructor, and the getters return them as given.
 */
package com.telrizo.controlmoduel.usb.bean;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class FiiOUsbDevice implements UsbHidDevice {

    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    private UsbInterface mUsbInterface;

    public FiiOUsbDevice(UsbManager usbManager, UsbDevice usbDevice, UsbInterface usbInterface) {
        mUsbManager = usbManager;
        mUsbDevice = usbDevice;
        mUsbInterface = usbInterface;
    }

    @Override
    public UsbManager getUsbManager() {
        return mUsbManager;
    }

    @Override
    public UsbDevice getUsbDevice() {
        return mUsbDevice;
    }

    @Override
    public UsbInterface getInterface() {
        return mUsbInterface;
    }

    @Override
    public int getInterfaceId() {
        // Returns -1 when no interface was supplied, which keeps that case apart from a real
        // interface number.
        return mUsbInterface != null ? mUsbInterface.getId() : -1;
    }

    @Override
    public String toString() {
        // The manager is left out; only the device and interface appear in the text.
        return "FiiOUsbDevice{" +
                "mUsbDevice=" + mUsbDevice +
                ", mUsbInterface=" + mUsbInterface +
                '}';
    }
}
