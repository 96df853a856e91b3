// Stand-in for the BES OTA SDK's upload task (the SDK is not served by any registry): it hands the image
// to the SDK's service stand-in (app.ota.usb.Connection), which links the configured device over SPP and
// runs the BES steps app.ota.usb.OtaMessageHandler drives, framed by its CodecBinding (the stand-in's own
// plain framing), as the host's engine (app.bes.ota.BesBtOtaEngine) does: once the device's config answer
// is in (2307) the image is sent; progress (2336, percent) and the result go to the screen's callback.
package otatask;

import android.content.Context;

import com.telrizo.controlmoduel.model.btr11.ota.bes.bessdk.service.base.BesServiceConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.device2.HmDevice;
import app.ota.usb.Connection;
import loading.FileLoader;
import otalistener.OtaCallback;
import session.model.SessionConfig;
import uploadlistener.UploadCallback;

public class OtaTask implements Connection.Listener {
    public final BesServiceConfig config;
    public final OtaCallback callback;
    public final Context context;
    public volatile Connection connection;
    final FileLoader image = new FileLoader(1);
    UploadCallback done;
    volatile boolean finished;

    public OtaTask(BesServiceConfig config, OtaCallback callback, Context context) {
        this.config = config;
        this.callback = callback;
        this.context = context;
    }

    public void start(InputStream image, int length, UploadCallback done) {
        this.done = done;
        finished = false;
        try (InputStream in = image) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            this.image.data = out.toByteArray();
        } catch (Exception e) {
            finish(false, e.getMessage());
            return;
        }
        SessionConfig session = new SessionConfig();
        session.options = new HmDevice();   // the service's copy of the SDK's device descriptor
        session.options.deviceName = config.getDevice().getDeviceName();
        session.options.macAddress = config.getDevice().getDeviceMAC();
        session.options.preferredProtocol = session.header = config.getDeviceProtocol();
        connection = new Connection(session, this, context);
    }

    public void cancel() {
        if (finished) return;
        finished = true;
        if (connection != null) connection.cancel();
        if (done != null) done.onUploadFinished(false);
    }

    @Override
    public void onStatus(int code, String message) {
        if (code == 2307) {
            connection.pendingFile = image;
            connection.onOtaDataTransfer(null, null);
        } else if (code == 2336 && !finished) {
            callback.onProgress(Float.parseFloat(message) / 100f);
        } else if (code == 2393 || code == 2323 || code == 444) {
            finish(code == 2393, code == 2393 ? null : "disconnected");
        }
    }

    @Override
    public void onError(int code) {
        finish(false, "error " + code);
    }

    @Override
    public void onTimeout(String address) {
        finish(false, "timeout");
    }

    void finish(boolean ok, String message) {
        if (finished) return;
        finished = true;
        callback.onResult(ok, message);
        if (!ok && connection != null) connection.cancel();
        if (done != null) done.onUploadFinished(ok);
    }
}
