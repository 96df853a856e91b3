// Stand-in for usb-serial-for-android's SerialInputOutputManager (not on Maven Central): a loop
// that reads the serial port and hands each non-empty read to the listener until stop() or an
// I/O error, which goes to the listener.
package serial;

import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

public final class SerialReader implements Runnable {
    /** Receives the bytes read (d) and the error that ended the loop (q). */
    public interface Listener {
        void d(byte[] data);

        void q(Exception e);
    }

    public final UsbSerialPort port;
    public final Listener listener;
    public volatile ReaderState state = ReaderState.STOPPED;

    public SerialReader(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public void stop() {
        if (state == ReaderState.RUNNING) {
            state = ReaderState.STOPPING;
        }
    }

    @Override
    public void run() {
        if (state != ReaderState.STOPPED) {
            throw new IllegalStateException("already started");
        }
        state = ReaderState.RUNNING;
        byte[] buffer = new byte[4096];
        try {
            while (state == ReaderState.RUNNING) {
                int n = port.read(buffer, 200);
                if (n > 0 && listener != null) {
                    listener.d(Arrays.copyOf(buffer, n));
                }
            }
        } catch (IOException e) {
            Log.w("SerialReader", "read stopped", e);
            if (listener != null) {
                listener.q(e);
            }
        } finally {
            state = ReaderState.STOPPED;
        }
    }
}
