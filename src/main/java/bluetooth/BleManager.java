package bluetooth;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import callback.BleCallback;

/**
 * Hands the events of the BLE link (ready, data as hex, disconnected), as ble.BleManager's
 * listeners hear them, to the device screens that registered a callback; attached is the screen
 * in front.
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

    /** Shows activity in front and, once, starts taking the BLE link's events from ble.BleManager. */
    public void attach(Activity activity) {
        attached = activity;
        if (!ble.BleManager.getInstance().listeners.contains(forwarder)) {
            ble.BleManager.getInstance().listeners.add(forwarder);
        }
    }

    /** Hands the BLE link's events on to the callbacks. */
    public final listener.BleStateListener forwarder = new listener.BleStateListener() {
        @Override
        public void onDisconnected() {
            dispatchDisconnected();
        }

        @Override
        public void onConnected() {
            dispatchReady();
        }

        @Override
        public void onMessage(String message) {
            dispatchData(message);
        }
    };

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
