// Stand-in for the BES OTA SDK's upload task (its OTA protocol is not public): it opens the RFCOMM
// channel the configuration names and streams the firmware image in packets, reporting progress.
// The raw image goes out unframed because the sources hold no BES OTA wire format for Bluetooth:
// app.bes.ota.BesBtOtaEngine hands the link to the SDK's BesOtaService (app.ota.usb.Connection),
// whose step order (app.ota.usb.OtaMessageHandler) is the app's but whose frames come from the
// SDK's codec (app.ota.usb.CodecBinding), which nothing implements; the app's own BES frames
// (0xBE, app.usb.programmer.UsbInputThread) are the USB programmer's, not the SPP OTA's.
package otatask;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.telrizo.controlmoduel.model.btr11.ota.bes.bessdk.service.base.BesServiceConfig;

import java.io.InputStream;
import java.io.OutputStream;

import otalistener.OtaCallback;
import uploadlistener.UploadCallback;

public class OtaTask {
    public static final int PACKET_SIZE = 512;
    public final BesServiceConfig config;
    public final OtaCallback callback;
    public final Context context;
    public volatile boolean cancelled;
    public volatile BluetoothSocket socket;

    public OtaTask(BesServiceConfig config, OtaCallback callback, Context context) {
        this.config = config;
        this.callback = callback;
        this.context = context;
    }

    @SuppressWarnings("MissingPermission")
    public void start(InputStream image, int length, UploadCallback done) {
        cancelled = false;
        new Thread(() -> {
            boolean ok = false;
            try (InputStream in = image;
                 BluetoothSocket socket = this.socket = BluetoothAdapter.getDefaultAdapter()
                         .getRemoteDevice(config.getDevice().getDeviceMAC())
                         .createRfcommSocketToServiceRecord(config.getServiceUUID())) {
                socket.connect();
                OutputStream out = socket.getOutputStream();
                byte[] buf = new byte[PACKET_SIZE];
                int sent = 0, n;
                while (!cancelled && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    sent += n;
                    callback.onProgress(length > 0 ? (float) sent / length : 0f);
                }
                out.flush();
                ok = !cancelled;
            } catch (Exception e) {
                callback.onResult(false, e.getMessage());
            }
            if (ok) callback.onResult(true, null);
            if (done != null) done.onUploadFinished(ok);
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
