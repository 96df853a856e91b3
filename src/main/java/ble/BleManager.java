package ble;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import java.util.ArrayList;

import service.BleService;

/**
 * The device screens' and the comm service's side of CommMSGController, and their way to the
 * GAIA (GATT) link. Handlers put in listeners (or added with addHandler) get CommMSGController's
 * out-box messages; dispatch and send put a message (what, arg1, arg2, obj = data) in its in-box;
 * sendCommand hands message what (obj = arg1) straight to the out-box handlers. listeners also
 * holds the BLE screens' BleStateListeners. service is the bound GAIA service, through which
 * write and send(bytes) pass GAIA packets (vendor id, command id, payload) to the device.
 */
public final class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    public BleService service;
    public final ArrayList<Object> listeners = new ArrayList<Object>() {
        @Override
        public boolean add(Object listener) {
            if (listener instanceof Handler) CommMSGController.getmInstance().addOutBoxHandler((Handler) listener);
            return super.add(listener);
        }

        @Override
        public boolean remove(Object listener) {
            if (listener instanceof Handler) CommMSGController.getmInstance().removeOutBoxHandler((Handler) listener);
            return super.remove(listener);
        }
    };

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

    public void dispatch(Object data, int what, int arg1, int arg2) {
        CommMSGController.getmInstance().sendInBoxMessage(what, arg1, arg2, data);
    }

    public void send(Object data, int what, int arg1, int arg2) {
        dispatch(data, what, arg1, arg2);
    }

    public void sendCommand(int what, int arg1) {
        CommMSGController.getmInstance().dispatchOutMessage(what, arg1);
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
