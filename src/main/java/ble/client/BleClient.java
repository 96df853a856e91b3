/*
 * Drives one BLE GATT link to a device. connect stores the target, tears down any current gatt,
 * and then either calls connectGatt or defers it until the previous gatt is closed. Teardown runs
 * through disconnectInternal, which parks the old gatt in previousGatt and closes it from
 * onGattClosed or from an 800 ms delayed task; a deferred connect resumes after that close.
 * Connect and setup failures first try a policy-driven reconnect, then a one-time bond fallback
 * through BondGate, and only then report a failed state. Outgoing data goes through writeQueue one
 * packet at a time via sendNext, and all timeouts, reconnects and bond steps are posted on one
 * main-looper handler.
 */
package ble.client;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.bluetooth2.ErrorReporter;
import app.bridge3.ActionDispatcher;
import app.bluetooth4.PlatformBridge;
import app.colorstate.ActionRunnable;
import app.gatt.GattCallbacks;
import app.hostapi.AppHostApi;
import app.log.Logger2;

import callbacks.DispatchTask;

import java.util.LinkedList;
import java.util.UUID;

public final class BleClient {
    /**
     * Standard Client Characteristic Configuration Descriptor (0x2902); enableNotifications writes
     * ENABLE_NOTIFICATION_VALUE to it on the notify characteristic.
     */
    public static final UUID CCCD_UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final Context context;

    /**
     * Carries every connect, write, close and reconnect timeout, so those tasks all run on the
     * main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The default allows zero attempts with autoReconnect off, so tryReconnect returns false until
     * a different policy is assigned.
     */
    public ReconnectPolicy reconnectPolicy = new ReconnectPolicy(0, 0, false);
    /**
     * Incremented for each scheduled reconnect and compared against reconnectPolicy.maxAttempts.
     */
    public int reconnectAttempts;
    /**
     * True while a bond fallback is running. disconnectInternal and onDisconnected then keep
     * bondGate and do not report DISCONNECTED; BondGate.finish clears it.
     */
    public boolean bondFallbackActive;
    /**
     * Set by tryBondFallback so that further calls return false while it stays set, which limits
     * the fallback to one run.
     */
    public boolean bondFallbackStarted;
    /**
     * Kept so that cancelReconnect can remove the posted reconnect and at most one stays queued.
     */
    public DispatchTask reconnectTask;
    /**
     * Last value passed to setState; disconnectInternal reads it to decide whether DISCONNECTED
     * still needs reporting.
     */
    public volatile ConnectionState state = ConnectionState.IDLE;

    // current target (kept for reconnects)
    public BluetoothDevice device;
    public GattProfile profile;
    public AppHostApi listener;

    /**
     * Current connection, or null when there is none; writeChar and notifyChar are cleared
     * together with it on every teardown.
     */
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic writeChar;
    public BluetoothGattCharacteristic notifyChar;

    // write queue (single in-flight)
    public final LinkedList<byte[]> writeQueue = new LinkedList<>();
    /**
     * True once a packet has been handed to writeCharacteristic; sendNext sets it back to false
     * when the queue is empty or the link is not usable.
     */
    public boolean writing;
    /**
     * sendNext writes only while this is true; every teardown path clears it.
     */
    public volatile boolean ready;

    // once set, no new connection is started
    public volatile boolean released;
    public Integer pendingValue;

    // gatt being disconnected; a new connectGatt waits until it is closed
    public BluetoothGatt previousGatt;
    /**
     * Device, profile and listener from a connect that arrived while previousGatt was still open;
     * onGattClosed consumes it.
     */
    public PlatformBridge pendingConnect;

    public DelayedRunnable connectTimeout; //10s
    public ActionRunnable writeTimeout; //5s
    public app.dispatch.DispatchTask closeTimeout; // 800ms
    /**
     * Set when a notifying disconnect parks a gatt. It is cleared when the parked gatt is closed,
     * or when there is neither a current nor a parked gatt.
     */
    public boolean closePending;

    public int writeSeq; // 写 token
    public BondGate bondGate;


    public BleClient(Application app) {
        this.context = app.getApplicationContext();
    }

    /**
     * Passed to every connectGatt call and built around this client.
     */
    public final GattCallbacks gattCallback = new GattCallbacks(1, this);

    /**
     * Drops all queued packets and bumps writeSeq, so a token captured by an earlier write timeout
     * no longer equals writeSeq. It is synchronized like sendNext, so a reset cannot interleave
     * with a poll.
     */
    public final synchronized void resetWriteQueue() {
        writeQueue.clear();
        writing = false;
        writeSeq++;
        cancelWriteTimeout();
    }

    public final void cancelConnectTimeout() {
        if (connectTimeout != null) {
            handler.removeCallbacks(connectTimeout);
            connectTimeout = null;
        }
    }

    public final void cancelWriteTimeout() {
        if (writeTimeout != null) {
            handler.removeCallbacks(writeTimeout);
            writeTimeout = null;
        }
    }

    public final void cancelReconnect() {
        if (reconnectTask != null) {
            handler.removeCallbacks(reconnectTask);
            reconnectTask = null;
        }
    }

    /**
     * Returns false after release, when the policy forbids reconnecting, or when the device,
     * profile or listener is missing. Otherwise it counts one attempt and posts one reconnect task
     * after delayMs. Example: with maxAttempts 3, calls made at reconnectAttempts 0, 1 and 2
     * schedule attempts 1, 2 and 3, and a fourth call returns false.
     */
    public final boolean tryReconnect() {
        ReconnectPolicy policy = reconnectPolicy;
        if (released
                || policy == null
                || !policy.autoReconnect
                || device == null
                || profile == null
                || listener == null) {
            return false;
        }
        if (reconnectAttempts >= policy.maxAttempts) {
            return false;
        }
        reconnectAttempts++;
        Log.i("NativeBleClient", "plain reconnect attempt=" + reconnectAttempts
                + " delay=" + policy.delayMs);
        BluetoothDevice dev = device;
        GattProfile prof = profile;
        AppHostApi listen = listener;
        long delay = policy.delayMs;
        // Removes any reconnect still pending, so only the new one is queued.
        cancelReconnect();
        reconnectTask = new DispatchTask(this, dev, prof, listen, 2);
        handler.postDelayed(reconnectTask, delay);
        return true;
    }

    // bond with the device once, then reconnect
    public final boolean tryBondFallback() {
        GattProfile prof = profile;
        // bondFallbackAllowed defaults to false in GattProfile, so the fallback only runs for
        // profiles that turn it on; bondFallbackStarted keeps it to one run.
        if (released || prof == null || !prof.bondFallbackAllowed || bondFallbackStarted) {
            return false;
        }
        BluetoothDevice dev = device;
        if (dev == null || listener == null) {
            return false;
        }
        bondFallbackStarted = true;
        // Tears down any earlier gate: cancels its timeout and all of its handler messages, and
        // unregisters its receiver while ignoring errors. It is then marked finished with no
        // callback, so a late finish on it returns at once.
        BondGate oldGate = bondGate;
        if (oldGate != null) {
            Handler oldHandler = oldGate.handler;
            DelayedRunnable oldTimeout = oldGate.timeoutTask;
            if (oldTimeout != null) {
                oldHandler.removeCallbacks(oldTimeout);
                oldGate.timeoutTask = null;
            }
            oldHandler.removeCallbacksAndMessages(null);
            SystemEventReceiver oldReceiver = oldGate.bondReceiver;
            if (oldReceiver != null) {
                try {
                    oldGate.context.unregisterReceiver(oldReceiver);
                } catch (Exception ex) {
                }
                oldGate.bondReceiver = null;
            }
            oldGate.callback = null;
            oldGate.finished = true;
            bondGate = null;
        }
        // Set before disconnectInternal so that this call, and a later onDisconnected for the same
        // gatt, keep the new gate and report no DISCONNECTED.
        bondFallbackActive = true;
        Log.i("NativeBleClient", "bond fallback: BondGate then reconnect");
        disconnectInternal(false);

        BondGate gate = new BondGate(context);
        bondGate = gate;
        // BondGate.finish casts this dispatcher's target back to this client to schedule the
        // reconnect.
        ActionDispatcher done = new ActionDispatcher(8, this);
        Context gateContext = gate.context;
        Handler gateHandler = gate.handler;
        long settleDelay = gate.settleDelayMs;
        DelayedRunnable pendingTimeout = gate.timeoutTask;
        // The gate is freshly built, so this cleanup finds nothing to remove. It arms the gate
        // with finished=false and the new callback.
        if (pendingTimeout != null) {
            gateHandler.removeCallbacks(pendingTimeout);
            gate.timeoutTask = null;
        }
        gateHandler.removeCallbacksAndMessages(null);
        SystemEventReceiver pendingReceiver = gate.bondReceiver;
        if (pendingReceiver != null) {
            try {
                gateContext.unregisterReceiver(pendingReceiver);
            } catch (Exception ex) {
            }
            gate.bondReceiver = null;
        }
        boolean bondStarted = false;
        gate.finished = false;
        gate.callback = done;
        if (dev == null) {
            gate.finish(false);
        } else if (dev.getBondState() == BluetoothDevice.BOND_BONDED) {
            // Already bonded, so no bond broadcast will come: the gate's follow-up step is posted
            // after settleDelayMs (300 ms).
            Log.i("NativeBleClient.Bond", "already BONDED, settle " + settleDelay + "ms");
            gateHandler.postDelayed(new DelayedRunnable(30, gate), settleDelay);
        } else {
            // The receiver is registered before createBond is called, so the first bond-state
            // change is not missed.
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            SystemEventReceiver receiver = new SystemEventReceiver(gate, 0, dev);
            gate.bondReceiver = receiver;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                gateContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                gateContext.registerReceiver(receiver, filter);
            }
            // createBond's result is only logged. Whether or not it started, the gate waits for a
            // broadcast or for the timeout task posted bondTimeoutMs (25000 ms) later.
            try {
                bondStarted = dev.createBond();
            } catch (SecurityException ex) {
                Log.e("NativeBleClient.Bond", "createBond SecurityException", ex);
            }
            Log.i("NativeBleClient.Bond", "createBond started=" + bondStarted);
            gate.timeoutTask = new DelayedRunnable(31, gate);
            gateHandler.postDelayed(gate.timeoutTask, gate.bondTimeoutMs);
        }
        // Returns true once the gate is armed, so callers skip their own failure state.
        return true;
    }

    /**
     * Ignores the call after release or with any null argument. The target is stored before
     * anything else, so reconnects and the deferred path both use it.
     */
    public final void connect(BluetoothDevice dev, GattProfile prof, AppHostApi l) {
        if (released || dev == null || prof == null || l == null) {
            return;
        }
        this.profile = prof;
        this.listener = l;
        this.device = dev;

        // Replacing a live gatt: disconnectInternal parks it in previousGatt, which makes the
        // check below defer this connect.
        if (gatt != null) {
            disconnectInternal(false);
        }

        // Only one gatt may be open at a time. The request waits in pendingConnect, and a later
        // connect overwrites it, so the last request wins.
        if (previousGatt != null) {
            this.pendingConnect = new PlatformBridge(dev, prof, l);
            Log.i("NativeBleClient", "defer connectGatt until previous gatt closed");
            return;
        }
        connectGatt(dev, prof);
    }

    /**
     * Opens a direct LE connection (autoConnect false) guarded by a 10000 ms timeout task; a null
     * gatt goes straight to onConnectFailed.
     */
    public final void connectGatt(BluetoothDevice dev, GattProfile prof) {
        closePending = false;

        pendingValue = null;
        setState(ConnectionState.CONNECTING, 0);
        gatt = dev.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            Log.e("NativeBleClient", "connectGatt returned null");
            onConnectFailed();
            return;
        }

        // Cancels before reposting, so only one connect timeout is pending.
        cancelConnectTimeout();
        connectTimeout = new DelayedRunnable(32, this);
        handler.postDelayed(connectTimeout, 10000);
    }

    /**
     * Takes the next packet and starts one write. Clearing the previous write timeout first means
     * only the write in flight is timed.
     */
    public final synchronized void sendNext() {
        cancelWriteTimeout();

        byte[] dataToWrite = writeQueue.poll();
        if (dataToWrite == null) {
            writing = false;
            return;
        }
        BluetoothGatt gatt = this.gatt;
        // Not connected or not set up: the packet just polled is not put back, and writing is
        // cleared.
        if (gatt == null || writeChar == null || !ready) {
            Log.e("NativeBleClient", "sendNext: not ready");
            writing = false;
            return;
        }
        int props = writeChar.getProperties();
        int writeType;

        // Write without response wins when both properties are set. Example: props 0x0C (WRITE
        // 0x08 | WRITE_NO_RESPONSE 0x04) picks WRITE_TYPE_NO_RESPONSE, while 0x08 alone picks
        // WRITE_TYPE_DEFAULT.
        if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        } else if ((props & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        } else {
            // With no write property this packet is skipped, and the recursive call moves on to
            // the next one until the queue is empty.
            Log.e("NativeBleClient", "no write property props=0x" + Integer.toHexString(props));
            sendNext();
            return;
        }
        writing = true;
        // Each write gets a fresh token equal to writeSeq, stored in the timeout task posted 5000
        // ms later.
        int token = ++writeSeq;

        writeChar.setValue(dataToWrite);
        writeChar.setWriteType(writeType);
        // If the stack refuses to start the write, the packet is dropped and the next one is
        // tried.
        if (!gatt.writeCharacteristic(writeChar)) {
            Log.e("NativeBleClient", "writeCharacteristic failed to start");
            sendNext();
            return;
        }
        writeTimeout = new ActionRunnable(this, token, 2);
        handler.postDelayed(writeTimeout, 5000);
    }


    /**
     * Acts only on the gatt parked in previousGatt, so a late or repeated call for any other gatt
     * does nothing. It cancels the close timeout, closes the gatt, and starts the deferred connect
     * unless the client was released.
     */
    public final void onGattClosed(BluetoothGatt gatt) {
        if (gatt == null || gatt != previousGatt) {
            return;
        }
        if (closeTimeout != null) {
            handler.removeCallbacks(closeTimeout);
            closeTimeout = null;
        }
        previousGatt = null;
        closeGatt(gatt);
        closePending = false;

        PlatformBridge pending = pendingConnect;
        pendingConnect = null;
        if (pending == null || released) {
            return;
        }
        Log.i("NativeBleClient", "previous gatt closed, connectGatt");
        // Restores the target from the deferred request, so device, profile and listener match
        // what connectGatt opens.
        this.device = (BluetoothDevice) pending.primary;
        this.profile = (GattProfile) pending.secondary;
        this.listener = (AppHostApi) pending.tertiary;
        connectGatt(device, profile);
    }

    /**
     * Tears the link down at once. It cancels the timeouts, drops the bond gate unless a fallback
     * is running, clears the queue and link fields, then disconnects the gatt and parks it for
     * closing. notifyDisconnect decides whether closePending is set and whether DISCONNECTED may
     * be reported.
     */
    public final void disconnectInternal(boolean notifyDisconnect) {
        pendingValue = null;
        cancelConnectTimeout();
        cancelWriteTimeout();
        if (!bondFallbackActive) {
            BondGate oldGate = bondGate;
            if (oldGate != null) {
                Handler oldHandler = oldGate.handler;
                DelayedRunnable oldTimeout = oldGate.timeoutTask;
                if (oldTimeout != null) {
                    oldHandler.removeCallbacks(oldTimeout);
                    oldGate.timeoutTask = null;
                }
                oldHandler.removeCallbacksAndMessages(null);
                SystemEventReceiver oldReceiver = oldGate.bondReceiver;
                if (oldReceiver != null) {
                    try {
                        oldGate.context.unregisterReceiver(oldReceiver);
                    } catch (Exception ex) {
                    }
                    oldGate.bondReceiver = null;
                }
                oldGate.callback = null;
                oldGate.finished = true;
                bondGate = null;
            }
        }
        resetWriteQueue();

        // Captured before the fields are cleared; used by the state check at the end.
        boolean wasConnected = ready || gatt != null;

        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic nc = notifyChar;

        // The fields are cleared before disconnecting, so sendNext sees no gatt from this point
        // on.
        gatt = null;
        ready = false;
        writeChar = null;
        notifyChar = null;

        if (g != null) {
            if (notifyDisconnect) {
                closePending = true;
            }
            if (closeTimeout != null) {
                handler.removeCallbacks(closeTimeout);
                closeTimeout = null;
            }
            // Only one gatt is parked at a time. An older one still waiting is closed immediately
            // before g takes its place.
            BluetoothGatt oldPrevious = previousGatt;
            previousGatt = null;
            closeGatt(oldPrevious);

            previousGatt = g;
            // Notifications are switched off before disconnect. If either call throws,
            // onGattClosed closes g at once and clears previousGatt, so no delayed close is
            // scheduled.
            try {
                if (nc != null) {
                    g.setCharacteristicNotification(nc, false);
                }
                g.disconnect();
            } catch (Exception ex) {
                Log.e("NativeBleClient", "disconnectInternal: " + ex.getMessage());

                onGattClosed(g);
            }
            // still not closed: schedule a delayed close
            if (previousGatt == g) {
                // Cancels first, so a single close timeout stays pending for the parked gatt.
                if (closeTimeout != null) {
                    handler.removeCallbacks(closeTimeout);
                    closeTimeout = null;
                }
                closeTimeout = new app.dispatch.DispatchTask(this,25,previousGatt);
                handler.postDelayed(closeTimeout, 800);
            }
        } else if (previousGatt == null) {
            // There is neither a current nor a parked gatt, so no close is outstanding.
            closePending = false;
        }

        // DISCONNECTED is reported only when asked for, when a link existed, outside a bond
        // fallback, and when the state is not already idle or terminal. For example, a client in
        // SETUP_FAILED stays there.
        if (notifyDisconnect
                && wasConnected
                && !bondFallbackActive
                && state != ConnectionState.DISCONNECTED
                && state != ConnectionState.IDLE
                && state != ConnectionState.CONNECTION_FAILED
                && state != ConnectionState.SETUP_FAILED) {
            setState(ConnectionState.DISCONNECTED, 0);
        }
    }

    /**
     * Clears the link and then tries, in order, a scheduled reconnect, the bond fallback, and
     * finally CONNECTION_FAILED. tryBondFallback disconnects by itself, so that branch returns
     * directly.
     */
    public final void onConnectFailed() {
        cancelConnectTimeout();
        ready = false;
        writeChar = null;
        notifyChar = null;
        resetWriteQueue();
        if (tryReconnect()) {
            disconnectInternal(false);
            return;
        }
        if (tryBondFallback()) {
            return;
        }
        disconnectInternal(false);
        setState(ConnectionState.CONNECTION_FAILED, 0);
    }

    /**
     * Same fallback order as onConnectFailed, except that setState runs here before
     * disconnectInternal.
     */
    public final void onSetupFailed() {
        if (tryReconnect()) {
            disconnectInternal(false);
            return;
        }
        if (tryBondFallback()) {
            return;
        }
        setState(ConnectionState.SETUP_FAILED, 0);
        disconnectInternal(false);
    }

    /**
     * The state is always recorded. Only when a listener is set is it logged and mapped to the
     * app-level state passed to ErrorReporter; IDLE and null have no mapping and are not reported.
     */
    public final void setState(ConnectionState newState, int gattStatus) {
        this.state = newState;
        if (listener != null) {
            Logger2.log("b", "native state=" + newState + " gattStatus=" + gattStatus);
            app.bluetooth.ConnectionState linkState = null;
            if (newState != null) {
                switch (newState) {
                    case CONNECTING:
                        linkState = app.bluetooth.ConnectionState.CONNECTING;
                        break;
                    case CONNECTED:
                        linkState = app.bluetooth.ConnectionState.CONNECTED;
                        break;
                    // The setup states map to differently named app states: SETTING_UP to
                    // INITIALIZING, READY to INITIALIZED, and SETUP_FAILED to
                    // INITIALIZATION_FAILED.
                    case SETTING_UP:
                        linkState = app.bluetooth.ConnectionState.INITIALIZING;
                        break;
                    case READY:
                        linkState = app.bluetooth.ConnectionState.INITIALIZED;
                        break;
                    case CONNECTION_FAILED:
                        linkState = app.bluetooth.ConnectionState.CONNECTION_FAILED;
                        break;
                    case SETUP_FAILED:
                        linkState = app.bluetooth.ConnectionState.INITIALIZATION_FAILED;
                        break;
                    case DISCONNECTED:
                        linkState = app.bluetooth.ConnectionState.DISCONNECTED;
                        break;
                    default:
                        break;
                }
            }
            if (linkState != null) {
                ErrorReporter.report(linkState.getValue());
            }
        }
    }

    /**
     * Accepts null and swallows any exception from close, so teardown paths continue either way.
     */
    public static void closeGatt(BluetoothGatt g) {
        if (g == null) {
            return;
        }
        try {
            g.close();
        } catch (Exception ignored) {
        }
    }

    // ---- internals ------------------------------------------------------

    public static void enableNotifications(BleClient client) {
        // On a released client, any deferred connect and pending reconnect are dropped and the
        // link is torn down with notification instead of enabling notifications.
        if (client.released) {
            client.pendingConnect = null;
            client.bondFallbackActive = false;
            client.cancelReconnect();
            client.disconnectInternal(true);
            return;
        }
        // Notifications are enabled in two steps: setCharacteristicNotification, then a CCCD
        // write. Any failure goes to onSetupFailed, which may still reconnect or bond, and the
        // method returns once the descriptor write has started.
        BluetoothGatt g = client.gatt;
        BluetoothGattCharacteristic nc = client.notifyChar;
        if (g == null || nc == null) {
            client.onSetupFailed();
            return;
        }
        if (!g.setCharacteristicNotification(nc,true)) {
            Log.e("NativeBleClient", "setCharacteristicNotification failed");
            client.onSetupFailed();
            return;
        }
        BluetoothGattDescriptor cccd = nc.getDescriptor(CCCD_UUID);
        if (cccd == null) {
            Log.e("NativeBleClient", "CCCD not found");
            client.onSetupFailed();
            return;
        }
        cccd.setValue( BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!client.gatt.writeDescriptor(cccd)) {
            Log.e("NativeBleClient", "writeDescriptor failed");
            client.onSetupFailed();
        }
    }

    public static void onDisconnected(BleClient client, BluetoothGatt g, int gattStatus) {
        client.cancelConnectTimeout();
        client.cancelWriteTimeout();

        if (!client.bondFallbackActive) {
            BondGate oldGate = client.bondGate;
            if (oldGate != null) {
                Handler oldHandler = oldGate.handler;
                DelayedRunnable oldTimeout = oldGate.timeoutTask;
                if (oldTimeout != null) {
                    oldHandler.removeCallbacks(oldTimeout);
                    oldGate.timeoutTask = null;
                }
                oldHandler.removeCallbacksAndMessages(null);
                SystemEventReceiver oldReceiver = oldGate.bondReceiver;
                if (oldReceiver != null) {
                    try {
                        oldGate.context.unregisterReceiver(oldReceiver);
                    } catch (Exception ex) {
                    }
                    oldGate.bondReceiver = null;
                }
                oldGate.callback = null;
                oldGate.finished = true;
                client.bondGate = null;
            }
        }
        client.resetWriteQueue();
        client.ready = false;
        client.writeChar = null;
        client.notifyChar = null;

        // Only the current gatt is closed here. A g that is no longer client.gatt, such as one
        // parked by disconnectInternal, is left to onGattClosed.
        if (g != null && client.gatt == g) {
            client.gatt = null;
            closeGatt(g);
        }

        // During a bond fallback the disconnect caused by tryBondFallback is expected, so no state
        // is reported.
        if (client.bondFallbackActive) {
            Log.i("NativeBleClient", "DISCONNECTED suppressed during bond fallback");
            return;
        }
        // gattStatus only reaches the state log line.
        client.setState(ConnectionState.DISCONNECTED, gattStatus);
    }

}
