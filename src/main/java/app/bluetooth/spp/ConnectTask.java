/*
 * Applies the outcome of an SPP connection attempt to the SppManager reached through the host's
 * callback target. When secure is true, it records the connected device and makes sure a
 * ConnectThread for this device and UUID and a single SendSppDataThread are running, then notifies
 * state 2. Otherwise it only notifies state 0.
 */
package app.bluetooth.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import handlers.IndexedCallback;

import java.util.UUID;

import plugin.PluginBinding;

public final class ConnectTask implements Runnable {
    public final ConnectSppThread host;
    public final long startId;
    public final boolean secure;
    public final BluetoothDevice device;
    public final UUID uuid;
    public final BluetoothSocket socket;

    public ConnectTask(ConnectSppThread host, long startId, boolean secure, BluetoothDevice device, UUID uuid, BluetoothSocket socket) {
        this.host = host;
        this.startId = startId;
        this.secure = secure;
        this.device = device;
        this.uuid = uuid;
        this.socket = socket;
    }

    @Override
    public final void run() {
        ConnectSppThread host = this.host;
        long startId = this.startId;
        boolean secure = this.secure;
        BluetoothDevice device = this.device;
        UUID uuid = this.uuid;
        BluetoothSocket socket = this.socket;
        SppManager sppManager = (SppManager) host.callback.target;
        Thread thread = sppManager.connectingThread;
        // The connecting thread reference is cleared only when its id equals startId, so a newer
        // attempt that replaced it stays recorded.
        if (thread != null && thread.getId() == startId) {
            sppManager.connectingThread = null;
        }
        if (secure) {
            sppManager.connectedDevice = device;
            if (device != null) {
                sppManager.pendingDevice = null;
            }
            // A ConnectThread is created only if none is found for this device and UUID, so a
            // repeated result does not start a second one.
            if (sppManager.findConnectThread(device, uuid) == null) {
                ConnectThread connectThread = new ConnectThread(sppManager.context, device, uuid, socket, new IndexedCallback(26, sppManager));
                String key = SppManager.buildKey(device, uuid);
                // If buildKey returns null, the thread is still started but is left out of
                // connectThreads.
                if (key != null) {
                    sppManager.connectThreads.put(key, connectThread);
                }
                connectThread.start();
            }
            if (sppManager.sendThread == null) {
                sppManager.sendThread = new SendSppDataThread(sppManager.context, sppManager, new PluginBinding(8, sppManager));
                sppManager.sendThread.start();
            }
            sppManager.notifyState(device, uuid, 2);
            return;
        }
        sppManager.notifyState(device, uuid, 0);
    }
}
