package transfer;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.OTAStatus;

/**
 * The BES OTA engine's status listener. Each status goes to the main thread as an
 * app.dispatch.DispatchTask of this kind (20), which reads value as the engine to report through.
 */
public final class OtaStatusListener {
    public final int kind;
    public final Object value;

    public OtaStatusListener(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public void onStatusChanged(OTAStatus status) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, kind, status));
    }
}
