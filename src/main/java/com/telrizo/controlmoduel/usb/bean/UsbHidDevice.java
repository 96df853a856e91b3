/*
 * Exposes the USB manager, device and interface that together pick out one interface of a USB
 * device, along with that interface's id.
 */
package com.telrizo.controlmoduel.usb.bean;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public interface UsbHidDevice {
    UsbManager getUsbManager();
    UsbDevice getUsbDevice();
    UsbInterface getInterface();
    int getInterfaceId();
}
