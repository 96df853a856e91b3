// Stand-in for JieLi's OTA SDK RcspAuth (jl_bt_ota, not served): authenticates a device by sending it random
// data through the AuthChecker and waiting for its answer; resends (what 17) and timeouts (what 18) run on
// mHandler (bluetooth.events.OtaMessageHandler kind 1). Results go to the AuthListeners on the main thread
// through the static a..d steps that the posted runnables call.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import bluetooth.events.AuthChecker;
import bluetooth.events.AuthListener;
import bluetooth.events.AuthTask;
import bluetooth.events.OtaMessageHandler;
import bluetooth.events.RescueNameReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RcspAuth {
    public static final long DELAY_AUTH_WAITING_TIME = 3000;
    public final Map<String, AuthTask> mAuthTaskMap = new HashMap<>();
    public final Handler mHandler = new Handler(Looper.getMainLooper(), new OtaMessageHandler(1, this));
    private final AuthChecker sender;
    private final List<AuthListener> listeners = new CopyOnWriteArrayList<>();

    public RcspAuth(AuthChecker sender, AuthListener listener) {
        this.sender = sender;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data) {
        return sender.checkAuth(device, data);
    }

    public void onAuthFailed(BluetoothDevice device, int code) {
        mAuthTaskMap.remove(device.getAddress());
        mHandler.removeMessages(17);
        mHandler.removeMessages(18);
        mHandler.post(new RescueNameReader(this, device, code, "Device authentication failed", 0));
    }

    /** Starts the auth of device: keeps its task, sends the random data and waits for the answer. */
    public static void a(RcspAuth auth, BluetoothDevice device, AuthTask task) {
        auth.mAuthTaskMap.put(device.getAddress(), task);
        auth.sendAuthDataToDevice(device, task.randomData);
        auth.mHandler.sendMessageDelayed(auth.mHandler.obtainMessage(17, device), DELAY_AUTH_WAITING_TIME);
    }

    /** The device answered correctly. */
    public static void b(RcspAuth auth, BluetoothDevice device) {
        for (AuthListener l : auth.listeners) {
            l.onDeviceAuthed(device);
        }
    }

    public static void c(RcspAuth auth, boolean inProgress) {
        for (AuthListener l : auth.listeners) {
            l.onProgress(inProgress);
        }
    }

    public static void d(RcspAuth auth, BluetoothDevice device, int code, String message) {
        for (AuthListener l : auth.listeners) {
            l.onError(device, code, message);
        }
    }
}
