// Stand-in for usb-serial-for-android's UsbSerialPort (com.hoho.android.usbserial, not on Maven
// Central): a serial port over a USB device; write and read take a timeout in milliseconds.
package com.hoho.android.usbserial.driver;

import java.io.IOException;

public interface UsbSerialPort {
    void write(byte[] src, int timeout) throws IOException;

    int read(byte[] dest, int timeout) throws IOException;
}
