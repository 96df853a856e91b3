/*
 * Base for models that exchange commands with a USB HID device on background threads and report
 * results to a listener. Each model holds a listener, an Android Handler that callbacks are posted
 * through, the current device and its own cached thread pool. Subclasses call startConnect to open
 * a UsbDeviceConnection, exchange commands on it, then pass it to closeConnection; a null
 * connection means nothing can be sent. Callers should check checkListener before posting, because
 * a callback needs both the listener and the handler.
 */
package com.telrizo.controlmoduel.model.ka3.model;

import android.hardware.usb.UsbDeviceConnection;
import android.os.Handler;

import com.telrizo.controlmoduel.model.ka3.listener.Ka3BaseListener;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Ka3BaseModel<L extends Ka3BaseListener> {
    /**
     * Threads are created as needed and reused, so a one-shot query and a long-running poll loop
     * can run at the same time.
     */
    protected ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    protected L mListener;
    protected Handler mHandler;
    protected UsbHidDevice mUsbHidDevice;

    protected Ka3BaseModel(L listener, Handler handler, UsbHidDevice device) {
        this.mListener = listener;
        this.mHandler = handler;
        this.mUsbHidDevice = device;
    }
    public void setUsbHidDevice(UsbHidDevice usbHidDevice) {
        this.mUsbHidDevice = usbHidDevice;
    }
    /**
     * Returns null when the device holder, its UsbDevice, its UsbManager or its interface is
     * missing; otherwise it returns whatever openDevice gives, which can also be null, and the
     * caller must close a non-null result.
     */
    protected UsbDeviceConnection startConnect(UsbHidDevice usbHidDevice) {
        if (usbHidDevice == null || usbHidDevice.getUsbDevice() == null
                || usbHidDevice.getUsbManager() == null || usbHidDevice.getInterface() == null) {
            return null;
        }
        return usbHidDevice.getUsbManager().openDevice(usbHidDevice.getUsbDevice());
    }
    /**
     * Expects a non-null connection; every caller in the subclass checks for null first.
     */
    protected void closeConnection(UsbDeviceConnection connection) {
        connection.close();
    }
    protected boolean checkListener(){
        return mListener !=null && mHandler != null;
    }
    public abstract void queryCommand();
}
