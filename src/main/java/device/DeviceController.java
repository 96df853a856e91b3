/*
 * Runs every USB exchange as a task on one single-thread executor, so reads and writes never
 * overlap. Each task opens its own connection through open and closes it when done. A missing
 * usbController or a failed open ends the task silently. reload posts its results to the main
 * thread, stores them in the public fields there and then runs onUpdate; refresh and queryStatus
 * only call reload.
 */
package device;

import android.hardware.usb.UsbDeviceConnection;
import android.os.Handler;
import android.os.Looper;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3Command;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to a USB DAC of the KA/Q11 line through its HID vendor reports (Ka3CommandFactory
 * framing). reload reads version, sample rate and DAC state; the setters write one setting.
 * Replies reach onUpdate on the main thread.
 */
public class DeviceController {
    public UsbHidDevice usbController;
    public Runnable onUpdate;
    public String version = "";
    /**
     * -1 until a sample-rate reply arrives; then byte 3 of that reply, read unsigned.
     */
    public int sampleCode = -1;
    /**
     * Null until the first DAC reply; then that whole reply.
     */
    public byte[] dacState;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void refresh() {
        reload();
    }

    public void reload() {
        executor.execute(() -> {
            UsbDeviceConnection conn = open();
            if (conn == null) return;
            int index = usbController.getInterfaceId();
            byte[] v = Ka3CommandFactory.getVersion(conn, index);
            byte[] s = Ka3CommandFactory.getSampleRate(conn, index);
            byte[] d = Ka3CommandFactory.getDacValue(conn, index);
            conn.close();
            // Posting keeps every field write on the main thread, where onUpdate runs.
            handler.post(() -> {
                // A missing reply keeps the old value; bytes 1 and 12 give "1.12", and & 0xFF
                // reads a byte of 0xC8 as 200, not -56.
                if (v != null) version = (v[3] & 0xFF) + "." + (v[4] & 0xFF);
                if (s != null) sampleCode = s[3] & 0xFF;
                if (d != null) dacState = d;
                if (onUpdate != null) onUpdate.run();
            });
        });
    }

    public void queryStatus() {
        reload();
    }

    /** Writes prefix followed by the value bytes as one 7-byte report. */
    public void send(byte[] prefix, int... values) {
        executor.execute(() -> {
            UsbDeviceConnection conn = open();
            if (conn == null) return;
            // Unwritten bytes stay zero; the prefix must fit in the report, and values past its
            // end are dropped by the loop bound.
            byte[] report = new byte[Ka3CommandFactory.LENGTH];
            System.arraycopy(prefix, 0, report, 0, prefix.length);
            for (int i = 0; i < values.length && prefix.length + i < report.length; i++) {
                // The cast keeps the low 8 bits: a prefix of 2 bytes and value 200 put 0xC8 at
                // index 2.
                report[prefix.length + i] = (byte) values[i];
            }
            Ka3CommandFactory.setFeatureReport(report, conn, usbController.getInterfaceId());
            conn.close();
        });
    }

    public void setVolume(int value) {
        send(Ka3Command.KA3_SET_VOL, value);
    }

    /**
     * Left goes right after the prefix, right after left.
     */
    public void setBalance(int left, int right) {
        send(Ka3Command.KA3_SET_BALANCE, left, right);
    }

    public UsbDeviceConnection open() {
        if (usbController == null) return null;
        return usbController.getUsbManager().openDevice(usbController.getUsbDevice());
    }
}
