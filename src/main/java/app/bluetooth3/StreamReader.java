/*
 * Runs a blocking read loop on an SPP InputStream, passing each received chunk to
 * OpenHelperDelegate.onDataReceived with the service and device. End of stream or an IOException
 * ends the loop and calls the service's handleDisconnect with false, and the input stream is
 * closed in every case.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamReader implements Runnable {

    public final OpenHelperDelegate service;
    public final BluetoothDevice device;
    public final InputStream input;
    public final OutputStream output;

    public StreamReader(OpenHelperDelegate service, InputStream input, OutputStream output, BluetoothDevice device) {
        this.service = service;
        this.input = input;
        this.output = output;
        this.device = device;
    }

    @Override
    public final void run() {
        byte[] buffer;
        try {
            buffer = new byte[1024 * 1024]; // 用于存放接收到的消息
            while (true) {
                int bytes = input.read(buffer);
                if (bytes < 0) {
                    service.handleDisconnect(device, false);
                    break;
                }
                // The 1 MiB buffer is reused by the next read, so each chunk is copied into an
                // array of exactly the bytes read; a read of 20 bytes yields a 20-byte array.
                byte[] messageBytes = new byte[bytes];
                System.arraycopy(buffer, 0, messageBytes, 0, bytes);
                OpenHelperDelegate.onDataReceived(service, messageBytes, device);
            }
        } catch (IOException e) {
            e.printStackTrace();

            service.handleDisconnect(device, false);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
