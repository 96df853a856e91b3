package bluetooth;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import callback.BleCallback;

/**
 * Hands the events of the BLE link (ready, data as hex, disconnected) to the device screens that
 * registered a callback; attached is the screen in front.
 */
public final class BleManager {
    public static final class Holder {
        public static final BleManager INSTANCE = new BleManager();
    }

    public final List<BleCallback> callbacks = new ArrayList<>();
    public Activity attached;
    public Object callback;

    public static BleManager getInstance() {
        return Holder.INSTANCE;
    }

    public void attach(Activity activity) {
        attached = activity;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public void dispatchReady() {
        for (BleCallback c : new ArrayList<>(callbacks)) c.onDeviceReady();
    }

    public void dispatchData(String hex) {
        for (BleCallback c : new ArrayList<>(callbacks)) c.onDataReceived(hex);
    }

    public void dispatchDisconnected() {
        for (BleCallback c : new ArrayList<>(callbacks)) c.onDeviceDisconnected();
    }
}
