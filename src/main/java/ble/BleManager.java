package ble;

import android.os.Handler;

import java.util.ArrayList;

import service.BleService;

/**
 * The message hub of the BLE device screens and the comm service, and their way to the GAIA
 * (GATT) link. listeners holds the Handlers that get every dispatched message (what, arg1, arg2,
 * obj = data) and the screens' BleStateListeners; service is the bound GAIA service, through which
 * write and send(bytes) pass GAIA packets (vendor id, command id, payload) to the device.
 */
public final class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    public final ArrayList<Object> listeners = new ArrayList<>();
    public BleService service;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!listeners.contains(handler)) listeners.add(handler);
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }

    public synchronized void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** Sends the message to every registered Handler. */
    public synchronized void dispatch(Object data, int what, int arg1, int arg2) {
        for (Object listener : listeners) {
            if (listener instanceof Handler) ((Handler) listener).obtainMessage(what, arg1, arg2, data).sendToTarget();
        }
    }

    public void send(Object data, int what, int arg1, int arg2) {
        dispatch(data, what, arg1, arg2);
    }

    public void sendCommand(int what, int arg1) {
        dispatch(null, what, arg1, -1);
    }

    /** Writes one GAIA packet to the device; false when no service is bound or it refused. */
    public boolean write(byte[] packet) {
        BleService s = service;
        return s != null && s.sendGAIAPacket(packet);
    }

    public boolean send(byte[] packet) {
        return write(packet);
    }
}
