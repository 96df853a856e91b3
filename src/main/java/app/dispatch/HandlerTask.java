package app.dispatch;

import app.adapter.ProxyAdapter;
import app.bes.ota.BesBtOtaEngine;
import app.bluetooth.link.BluetoothLink;
import app.state.SuccessCallback;

/**
 * Deferred work posted to a handler or executor, picked by kind: 5 reports success, 8 gives up a
 * BES hardware version query after its timeout, 21 ends a BES OTA run whose service reported
 * completion.
 */
public final class HandlerTask implements Runnable {
    public final int kind;
    public final Object target;

    public HandlerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((SuccessCallback) target).onSuccess();
                return;
            case 8:
                // No version arrived in time: the query ends without one.
                ((BluetoothLink) target).disconnect(null);
                return;
            case 21: {
                BesBtOtaEngine engine = (BesBtOtaEngine) ((ProxyAdapter) target).target;
                // Like a success status: reported once, and only while the run is not finished.
                if (!engine.finished) {
                    engine.finished = true;
                    engine.emit("UPGRADE_SUCCESS", null);
                }
                return;
            }
            default:
                throw new IllegalStateException("HandlerTask kind " + kind + " has no action");
        }
    }
}
