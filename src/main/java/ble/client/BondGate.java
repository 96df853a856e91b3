/*
 * Holds one bond attempt for BleClient's fallback: the bond-state receiver, the timeout task and
 * the completion callback, all on a main-looper handler. finish runs once per arming and
 * unregisters everything. Unless the client was released, it then ends the fallback and schedules
 * a reconnect 1000 ms later.
 */
package ble.client;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bridge3.ActionDispatcher;
import app.hostapi.AppHostApi;

import callbacks.DispatchTask;

public final class BondGate {

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SystemEventReceiver bondReceiver;

    /**
     * Fixed in the constructor: 25000 ms to wait for bonding and a 300 ms settle delay after
     * bonding.
     */
    public final long bondTimeoutMs;
    public final long settleDelayMs;

    public DelayedRunnable timeoutTask;

    public ActionDispatcher callback;
    /**
     * Makes finish run once; BleClient sets it back to false when arming the gate.
     */
    public boolean finished;

    public BondGate(Context context) {
        this.context = context.getApplicationContext();
        this.bondTimeoutMs = 25000;
        this.settleDelayMs = 300;
    }

    /**
     * The bonded flag is only logged; success and failure both lead to the same reconnect.
     */
    public final void finish(boolean bonded) {
        if (finished) {
            return;
        }
        finished = true;

        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (bondReceiver != null) {
            try {
                context.unregisterReceiver(bondReceiver);
            } catch (Exception ex) {
            }
            bondReceiver = null;
        }

        ActionDispatcher callback = this.callback;
        this.callback = null;
        if (callback != null) {
            BleClient client = (BleClient) callback.target;
            // Released client: the fallback ends without a reconnect.
            if (client.released) {
                client.bondFallbackActive = false;
                return;
            }
            Log.i("NativeBleClient", "bond fallback BondGate done bonded=" + bonded + ", reconnect");
            client.bondFallbackActive = false;
            // Replaces any pending reconnect, so only this one runs.
            client.cancelReconnect();
            BluetoothDevice device = client.device;
            GattProfile profile = client.profile;
            AppHostApi listener = client.listener;
            client.reconnectTask = new DispatchTask(client, device, profile, listener, 2);
            client.handler.postDelayed(client.reconnectTask, 1000L);
        }
    }
}
