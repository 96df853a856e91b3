/*
 * Keeps one UsbHidDevice in a process-wide singleton, so code elsewhere can read back the device
 * another part stored; getUsbHidDevice returns null until setUsbHidDevice is called.
 */
package com.telrizo.controlmoduel.usb;

import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class UsbDeviceManager {
    private UsbHidDevice mUsbHidDevice;

    public static UsbDeviceManager getInstance() {
        return Holder.INSTANCE;
    }

    private UsbDeviceManager() {
    }

    /**
     * Holder is loaded, and INSTANCE built, the first time getInstance runs.
     */
    private static class Holder {
        static UsbDeviceManager INSTANCE = new UsbDeviceManager();
    }

    public void setUsbHidDevice(UsbHidDevice usbHidDevice) {
        mUsbHidDevice = usbHidDevice;
    }

    public UsbHidDevice getUsbHidDevice() {
        return mUsbHidDevice;
    }
}
