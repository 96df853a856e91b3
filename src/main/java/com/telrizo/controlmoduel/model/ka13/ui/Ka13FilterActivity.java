package com.telrizo.controlmoduel.model.ka13.ui;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import androidx.viewpager2.widget.d_2;

import com.telrizo.controlmoduel.model.q11.ui.Q11FilterActivity;
import usbhost.device.holder.UsbDeviceHolder;
import usbio.UsbTransfer;

public class Ka13FilterActivity extends Q11FilterActivity{
    @Override
    public final void applyFilter(int filterValue) {
        // Filter 4 has its own code; the others go into the top bits with 0x02 set.
        if (filterValue == 4) {
            this.filterValue = 0x22;
        } else {
            // Example: filter 1 gives 1 << 6 | 2 = 0x42, and filter 3 gives 0xC2.
            this.filterValue = filterValue << 6 | 2;
        }
        String.format("0x%x", this.filterValue);
        // Only the low eight bits of the code are sent.
        byte buf = (byte) this.filterValue;
        try {
            d_2 deviceHolder = UsbDeviceHolder.current;
            // With no held device nothing is sent, though this.filterValue has already changed.
            if (deviceHolder != null) {
                final UsbDevice usbDevice = (UsbDevice) deviceHolder.c;
                UsbEndpoint endpointIn = usbDevice.getInterface(0).getEndpoint(0);
                UsbRequest req = new UsbRequest();
                UsbDeviceConnection connection = ((UsbManager) deviceHolder.b).openDevice(usbDevice);
                if (connection == null) {
                    req.close();
                    return;
                }
                req.initialize(connection, endpointIn);
                UsbTransfer.transfer(connection, endpointIn, req, buf);
                // Reached only when the transfer returns without throwing; an exception skips the
                // result.
                setResult(this.filterValue);
                connection.close();
                req.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
