/*
 * Keeps a single BLE GATT client to one GAIA device and relays what it hears to the registered
 * Handlers. connectToDevice opens the link, and the callback then runs the setup chain: on
 * connection it discovers services, then turns on response notifications by writing the
 * client-config descriptor, and that write's success sets ready. sendGAIAPacket works once
 * discovery has found the command characteristic. The fields gatt, device, state and ready are
 * written both by callers and by the Bluetooth callback, while handlers is guarded by the instance
 * lock.
 */
package com.telrizo.controlmoduel.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import service.BleService;

/**
 * The GAIA link over GATT (Qualcomm's GAIA service): commands are written to the command
 * endpoint, responses arrive as notifications of the response endpoint and go to the handlers
 * (what MESSAGE_GAIA_PACKET, obj the bytes); link changes go as MESSAGE_CONNECTION_STATE
 * (arg1 a BluetoothProfile state). prepareUpgrade asks for the larger MTU the upgrade sends
 * its data with and reports MESSAGE_UPGRADE_READY. MESSAGE_GAIA_READY tells that the device's
 * responses are heard (notifications enabled): the link can carry commands.
 */
@SuppressLint("MissingPermission")
public class GAIAGATTBLEService extends Service implements BleService {
    /**
     * These are the what codes of posted messages; arg1 is the BluetoothProfile state for
     * MESSAGE_CONNECTION_STATE, the MTU for MESSAGE_UPGRADE_READY, and 0 otherwise.
     */
    public static final int MESSAGE_CONNECTION_STATE = 0;
    public static final int MESSAGE_GAIA_PACKET = 1;
    public static final int MESSAGE_UPGRADE_READY = 2;
    public static final int MESSAGE_GAIA_READY = 3;
    /**
     * The service and its command and response characteristics are looked up by these UUIDs after
     * discovery.
     */
    public static final UUID GAIA_SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public static final UUID GAIA_RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing
     * ENABLE_NOTIFICATION_VALUE to it asks the device to start notifying.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * prepareUpgrade requests this MTU; the device may grant less, and onMtuChanged reports
     * whatever was agreed.
     */
    private static final int UPGRADE_MTU = 256;

    /**
     * addHandler, removeHandler and send all hold the instance lock, so the list cannot change
     * while a message is being fanned out.
     */
    public final List<Handler> handlers = new ArrayList<>();
    /**
     * gatt is null before the first connection and after disconnectDevice; characteristic() and
     * prepareUpgrade check for that.
     */
    public BluetoothGatt gatt;
    public BluetoothDevice device;
    public int state = BluetoothProfile.STATE_DISCONNECTED;
    /** The device's responses are heard. */
    public boolean ready;

    /**
     * A client bound in the same process gets this service instance directly from the binder.
     */
    public final class LocalBinder extends Binder {
        public GAIAGATTBLEService getService() {
            return GAIAGATTBLEService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Each handler gets its own Message, with arg2 always 0, because one Message can be sent only
     * once.
     */
    private synchronized void send(int what, int arg1, Object obj) {
        for (Handler handler : handlers) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    /**
     * These callbacks run on a Bluetooth binder thread, not the main thread, so their results
     * reach screens only through the handlers' loopers.
     */
    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            state = newState;
            // Any state change, a reconnect included, clears ready, so notifications must be
            // switched on again before the link counts as ready.
            ready = false;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery finishes in onServicesDiscovered; until then characteristic() finds
                // nothing and sendGAIAPacket returns false.
                g.discoverServices();
            }
            send(MESSAGE_CONNECTION_STATE, newState, device);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // If the GAIA service or its response characteristic is absent, nothing gets enabled,
            // ready stays false and MESSAGE_GAIA_READY never goes out.
            BluetoothGattCharacteristic response = characteristic(GAIA_RESPONSE);
            if (response != null) {
                // This only routes notifications locally; the descriptor write below is what asks
                // the device to send them.
                g.setCharacteristicNotification(response, true);
                BluetoothGattDescriptor descriptor = response.getDescriptor(CLIENT_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(descriptor);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The client-config write above is the only descriptor write this class makes, so
            // success here means responses will arrive. A failed write leaves ready false and
            // posts nothing.
            ready = status == BluetoothGatt.GATT_SUCCESS;
            if (ready) {
                send(MESSAGE_GAIA_READY, 0, device);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notifications from any other characteristic are dropped.
            if (GAIA_RESPONSE.equals(characteristic.getUuid())) {
                send(MESSAGE_GAIA_PACKET, 0, characteristic.getValue());
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // arg1 is the mtu value the stack reports here.
            send(MESSAGE_UPGRADE_READY, mtu, device);
        }
    };

    /**
     * Returns null when there is no gatt, services are not yet discovered, or the characteristic
     * is absent.
     */
    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(GAIA_SERVICE);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean connectToDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is null on hardware without Bluetooth; checkBluetoothAddress wants
        // upper-case hex, so "AA:BB:CC:DD:EE:FF" passes and the same address in lower case returns
        // false here.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // The previous client is closed first, so only one GATT client is open at a time and its
        // callbacks stop.
        if (gatt != null) {
            gatt.close();
        }
        device = adapter.getRemoteDevice(address);
        state = BluetoothProfile.STATE_CONNECTING;
        // autoConnect false tries a direct connection now, and TRANSPORT_LE forces Low Energy on
        // dual-mode devices. A null result makes the method return false, with state still left at
        // connecting.
        gatt = device.connectGatt(this, false, callback, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    @Override
    public void disconnectDevice() {
        if (gatt != null) {
            gatt.disconnect();
            // close() unregisters the callback, so the disconnect's state change may never arrive;
            // that is why state and ready are reset by hand below, and handlers get no
            // MESSAGE_CONNECTION_STATE from this path.
            gatt.close();
            gatt = null;
        }
        ready = false;
        state = BluetoothProfile.STATE_DISCONNECTED;
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public synchronized void addHandler(Handler handler) {
        // A handler added twice is kept once, so it receives each message a single time.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    // The screens' models write from their own threads too: a packet's value and its write go together.
    @Override
    public synchronized boolean sendGAIAPacket(byte[] packet) {
        // Returns false until the command characteristic is found. A true result only means the
        // write was started; the device's reply arrives later as MESSAGE_GAIA_PACKET.
        // writeCharacteristic also returns false while another GATT operation is still pending.
        BluetoothGattCharacteristic command = characteristic(GAIA_COMMAND);
        if (command == null) {
            return false;
        }
        command.setValue(packet);
        return gatt.writeCharacteristic(command);
    }

    /** Gets the link ready for a firmware upload. */
    public void prepareUpgrade() {
        // With no link, or a request that cannot start, handlers get MESSAGE_UPGRADE_READY at once
        // with 23, the default ATT MTU. Otherwise the message comes from onMtuChanged.
        if (gatt == null || !gatt.requestMtu(UPGRADE_MTU)) {
            send(MESSAGE_UPGRADE_READY, 23, device);
        }
    }

    @Override
    public void onDestroy() {
        // This releases the GATT client along with the service, so no connection outlives it.
        disconnectDevice();
        super.onDestroy();
    }
}
