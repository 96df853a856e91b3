/*
 * Encodes a chosen filter index into one byte and sends it to the held USB HID device, reusing the
 * Q11 filter screen. applyFilter stores the code in currentValue, opens a connection, and binds a
 * UsbRequest to endpoint 0 of interface 0. It passes both to Q11FilterSender.sendFilter, then
 * reports the code through setResult and closes the connection and request.
 */
package com.telrizo.controlmoduel.model.ka13.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import com.telrizo.controlmoduel.model.q11.ui.Q11FilterActivity;
import q11sender.Q11FilterSender;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

public class Ka13FilterActivity extends Q11FilterActivity{
    @Override
    public final void applyFilter(int filterValue) {
        // Filter 4 has its own code; the others go into the top bits with 0x02 set.
        if (filterValue == 4) {
            this.currentValue = 0x22;
        } else {
            this.currentValue = filterValue << 6 | 2;
        }
        String.format("0x%x", this.currentValue);
        // Only the low eight bits are sent; filter 3 gives 3 << 6 | 2 = 0xC2, which fits.
        byte buf = (byte) this.currentValue;
        try {
            UsbHidDevice deviceHolder = UsbDeviceManager.getInstance().getUsbHidDevice();
            // With no held device nothing is sent, though this.currentValue has already changed.
            if (deviceHolder != null) {
                final UsbDevice usbDevice = deviceHolder.getUsbDevice();
                UsbEndpoint endpointIn = usbDevice.getInterface(0).getEndpoint(0);
                UsbRequest req = new UsbRequest();
                UsbDeviceConnection connection = deviceHolder.getUsbManager().openDevice(usbDevice);
                // When the device cannot be opened, the request is released and the method returns
                // without calling setResult.
                if (connection == null) {
                    req.close();
                    return;
                }
                req.initialize(connection, endpointIn);
                Q11FilterSender.sendFilter(connection, endpointIn, req, buf);
                // The code is reported only after sendFilter returns.
                setResult(this.currentValue);
                connection.close();
                req.close();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so callers see no error.
            e.printStackTrace();
        }
    }
}
