/*
 * Runs one step of a USB serial upgrade against the shared SerialUpgrader, chosen by type. Type 0
 * does a bulk transfer on the upgrader's endpoint into a zero-filled 10-byte buffer and logs the
 * returned status and the buffer in hex. Any other type opens the serial port, starts a reader
 * thread, sets the upgrader's state to 2 and sends a fixed four-byte command. Failures are
 * reported by posting a CardCleanupTask to the upgrader's handler, so the report runs on that
 * handler's thread. This path sleeps up to two seconds, so it blocks whatever thread runs it.
 */
package usb.upgrade;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import maps.MapBuilder;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.Handler;

import com.hoho.android.usbserial.driver.UsbSerialPort;


import java.util.Arrays;

import app.log.Logger2;

import serial.ReaderState;
import serial.SerialReader;

public final class SerialUpgradeTask implements Runnable {
    public final int type;
    public final SerialUpgrader upgrader;

    public SerialUpgradeTask(SerialUpgrader serialUpgrader, int i) {
        this.type = i;
        this.upgrader = serialUpgrader;
    }

    @Override
    public final void run() {
        int i = this.type;
        SerialUpgrader serialUpgrader = this.upgrader;
        switch (i) {
            case 0:
                UsbDeviceConnection usbDeviceConnection = serialUpgrader.connection;
                UsbEndpoint usbEndpoint = serialUpgrader.endpoint;
                // Arrays.copyOf pads the empty array with zeros, giving a 10-byte zeroed buffer. A
                // timeout of 0 makes bulkTransfer wait with no limit.
                byte[] buffer = Arrays.copyOf(new byte[]{}, 10);
                int bulkTransfer = usbDeviceConnection.bulkTransfer(usbEndpoint, buffer, buffer.length, 0);
                Logger2.info("KtMicroOtaLib", MapBuilder.concat(bulkTransfer, "setEndpointReport status: ", " data: ")
                        .append(HexUtils.toHex(buffer)).toString());
                return;
            default:
                Handler handler = serialUpgrader.handler;
                try {
                    // Waits one second before the first open and one more second before a single
                    // retry. If both attempts return null, type 1 reports failure and the reader
                    // is never created.
                    Thread.sleep(1000);
                    serialUpgrader.port = serialUpgrader.openPort();
                    if (serialUpgrader.port == null) {
                        Thread.sleep(1000);
                        serialUpgrader.port = serialUpgrader.openPort();
                        if (serialUpgrader.port == null) {
                            handler.post(new CardCleanupTask(1, serialUpgrader));
                            return;
                        }
                    }
                    SerialReader serialReader = new SerialReader(serialUpgrader.port, serialUpgrader.serialListener);
                    // The reader is started only from the STOPPED state. Any other state throws,
                    // and the catch below turns that into a failure report.
                    if (serialReader.state == ReaderState.STOPPED) {
                        new Thread(serialReader, SerialReader.class.getSimpleName()).start();
                        UsbSerialPort usbSerialPort = serialUpgrader.port;
                        serialUpgrader.state = 2;
                        // state is set to 2 before the command is written. If the write throws,
                        // the upgrader keeps state 2 while the catch posts a failure.
                        usbSerialPort.write(new byte[]{30, 75, 84, 77}, 10);
                        return;
                    }
                    throw new IllegalStateException("already started");
                } catch (Exception e) {
                    Logger2.error("KtMicroOtaLib", "startSerialUpgrade error", e);
                    handler.post(new CardCleanupTask(0, serialUpgrader));
                    return;
                }
        }
    }
}
