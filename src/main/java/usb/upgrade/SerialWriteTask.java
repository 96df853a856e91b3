/*
 * Runnable that writes to the given USB serial port with a 10 ms timeout. Every type sends an
 * empty byte array. The types differ only in how a write failure is handled: types 0 and 1 wrap
 * the IOException in a RuntimeException that escapes run, while all other types print the stack
 * trace and return normally.
 */
package usb.upgrade;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;

public final class SerialWriteTask implements Runnable {
    public final int type;
    public final UsbSerialPort port;

    public SerialWriteTask(UsbSerialPort usbSerialPort, int i) {
        this.type = i;
        this.port = usbSerialPort;
    }

    @Override
    public final void run() {
        int i = this.type;
        UsbSerialPort usbSerialPort = this.port;
        // Because every branch writes the same empty array, the type changes only what happens
        // when the write fails.
        switch (i) {
            case 0:
                try {
                    usbSerialPort.write(new byte[0], 10);
                    return;
                } catch (IOException e) {
                    // Wrapping the checked IOException lets it leave run, which cannot throw
                    // checked exceptions. Whatever runs the task receives it as an unchecked
                    // failure.
                    throw new RuntimeException(e);
                }
            case 1:
                try {
                    usbSerialPort.write(new byte[0], 10);
                    return;
                } catch (IOException e2) {
                    throw new RuntimeException(e2);
                }
            case 2:
                try {
                    usbSerialPort.write(new byte[0], 10);
                    return;
                } catch (IOException e3) {
                    // From here on a write failure is only printed, so whatever ran the task sees
                    // it finish normally.
                    e3.printStackTrace();
                    return;
                }
            case 3:
                try {
                    usbSerialPort.write(new byte[0], 10);
                    return;
                } catch (IOException e4) {
                    e4.printStackTrace();
                    return;
                }
            case 4:
                try {
                    usbSerialPort.write(new byte[0], 10);
                    return;
                } catch (IOException e5) {
                    e5.printStackTrace();
                    return;
                }
            default:
                try {
                    usbSerialPort.write(new byte[0], 10);
                    return;
                } catch (IOException e6) {
                    e6.printStackTrace();
                    return;
                }
        }
    }
}
