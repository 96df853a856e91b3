/*
 * Routes each Android GATT callback to one of three owners picked by kind, and casts target to
 * that owner's type on every call. Kind 1 posts its work to the client's handler and first checks
 * that the gatt is still the client's current one, so late events from an old link are dropped;
 * its setup runs connect, discover services, enable notifications on the CCCD, then sendNext. Kind
 * 3 turns each answer into an event whose status TypeResolver resolves and hands it to the queue.
 * Kind 2 reacts only to the connection state.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import app.ble.BleGattQueue;
import app.ble.CharacteristicEvent;
import app.ble.CharacteristicWritten;
import app.ble.DeviceConnection;
import app.ble.MtuChanged;
import app.ble.ServicesDiscovered;
import app.ble.StatusEvent;
import app.bluetooth2.ErrorReporter;
import app.bluetooth2.TypeResolver;
import app.bluetooth3.BleConnectionManager;
import app.events.RxEvent;
import ble.client.BleClient;
import ble.client.ConnectionState;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import executor.BackgroundExecutor;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * The GATT callback of one link owner, chosen by kind. 1: BleClient's link (every event is handled
 * on the client's main-thread handler). 3: a DeviceConnection (mode 0) of a BleGattQueue: the
 * connection state opens or closes the queue, and each answer goes to the queue as its GattEvent.
 * 2: BleConnectionManager's BES link: only the connection state is handled (a link that comes up
 * discovers its services; a dropped link goes to handleDisconnect, as a GATT error when the status
 * is not success). Its service and characteristic UUIDs are not known here, so later events are
 * ignored for kind 2.
 */
public final class GattCallbacks extends BluetoothGattCallback {
    public final int kind;
    public final Object target;

    public GattCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 3 only: the queue is the connection's callback field, and any other kind's target makes
     * this cast throw.
     */
    private BleGattQueue queue() {
        return (BleGattQueue) ((DeviceConnection) target).callback;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (kind == 2) {
            // A connected state with any status other than success counts as a drop and reaches
            // handleDisconnect with the error flag set.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else {
                ((BleConnectionManager) target).handleDisconnect(gatt.getDevice(), status != BluetoothGatt.GATT_SUCCESS);
            }
            return;
        }
        if (kind == 3) {
            BleGattQueue queue = queue();
            // Worked out before the post, so a connected state with a failing status leaves the
            // queue marked not connected.
            boolean connected = status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED;
            // Requests wait in the queue until the link is up; processNext runs on the queue's thread.
            queue.handler.post(() -> {
                queue.connected = connected;
                queue.processNext();
            });
            return;
        }
        BleClient client = (BleClient) target;
        // Client state is read and changed on its handler thread, so these checks and state steps
        // run in order on one thread.
        client.handler.post(() -> {
            // A gatt that was already detached only finishes its close here.
            if (gatt == client.previousGatt && newState == BluetoothProfile.STATE_DISCONNECTED) {
                client.onGattClosed(gatt);
                return;
            }
            // Events from any gatt that is neither the current one nor a closing previous one are
            // stale and dropped.
            if (gatt != client.gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                client.cancelConnectTimeout();
                // A link that came up resets the reconnect counter and stops the connect timeout
                // before any state is announced.
                client.reconnectAttempts = 0;
                // CONNECTED is announced before SETTING_UP, and both carry this callback's status.
                client.setState(ConnectionState.CONNECTED, status);
                client.setState(ConnectionState.SETTING_UP, status);
                // False means the discovery request did not start, so no onServicesDiscovered
                // would follow and setup fails at once.
                if (!gatt.discoverServices()) {
                    client.onSetupFailed();
                }
            } else if (client.state == ConnectionState.CONNECTING) {
                // The link never came up.
                client.onConnectFailed();
            } else {
                // Any state other than CONNECTING that is not a successful connect is handled as a
                // drop of a link that was up.
                BleClient.onDisconnected(client, gatt, status);
            }
        });
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (kind == 2) {
            return;
        }
        if (kind == 3) {
            // A LinkedHashMap keeps the order getServices gave; two services with the same UUID
            // leave only the later one.
            LinkedHashMap<UUID, BluetoothGattService> services = new LinkedHashMap<>();
            for (BluetoothGattService service : gatt.getServices()) {
                services.put(service.getUuid(), service);
            }
            queue().dispatch(new ServicesDiscovered(TypeResolver.forCode(status), services));
            return;
        }
        BleClient client = (BleClient) target;
        client.handler.post(() -> {
            if (gatt != client.gatt) {
                return;
            }
            // A failed discovery is handled like a missing service, so both end in onSetupFailed.
            BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS ? gatt.getService(client.profile.serviceUuid) : null;
            if (service == null) {
                Log.e("NativeBleClient", "service not found status=" + status);
                client.onSetupFailed();
                return;
            }
            // notifyChar may be null without failing setup; only a missing write characteristic
            // stops it here.
            client.writeChar = service.getCharacteristic(client.profile.writeUuid);
            client.notifyChar = service.getCharacteristic(client.profile.notifyUuid);
            if (client.writeChar == null) {
                client.onSetupFailed();
                return;
            }
            // Setup continues in onDescriptorWrite once the CCCD write completes.
            BleClient.enableNotifications(client);
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (kind == 2) {
            return;
        }
        if (kind == 3) {
            queue().dispatch(new StatusEvent(TypeResolver.forCode(status)));
            return;
        }
        BleClient client = (BleClient) target;
        client.handler.post(() -> {
            // Only the CCCD write on the current gatt counts; other descriptor writes are ignored.
            if (gatt != client.gatt || !BleClient.CCCD_UUID.equals(descriptor.getUuid())) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                client.onSetupFailed();
                return;
            }
            // ready is set before READY is announced, and sendNext is called last so sending
            // starts only on a ready link.
            client.ready = true;
            client.setState(ConnectionState.READY, status);
            client.sendNext();
        });
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (kind == 2) {
            return;
        }
        if (kind == 3) {
            queue().dispatch(new CharacteristicWritten(TypeResolver.forCode(status), characteristic));
            return;
        }
        BleClient client = (BleClient) target;
        client.handler.post(() -> {
            // Each completed write on the current gatt, whatever its status, moves on to the next
            // send.
            if (gatt == client.gatt) {
                client.sendNext();
            }
        });
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Reads and MTU changes are forwarded only for kind 3; kinds 1 and 2 ignore them.
        if (kind == 3) {
            queue().dispatch(new CharacteristicEvent(TypeResolver.forCode(status), characteristic, characteristic.getValue()));
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (kind == 3) {
            queue().dispatch(new MtuChanged(TypeResolver.forCode(status), mtu));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (kind == 2) {
            return;
        }
        if (kind == 3) {
            // Notifications skip dispatch and go to the queue directly with the characteristic's
            // current value.
            queue().onCharacteristicChanged(characteristic, characteristic.getValue());
            return;
        }
        // Received frames go to the Flutter side the same way as SPP frames (SocketReader).
        String hex = HexUtils.bytesToHexString(characteristic.getValue());
        // The adapter is read once, so the null check and RxEvent see the same one; with no
        // adapter or no hex the frame is dropped.
        app.bridge2.DispatchAdapter sink = ErrorReporter.adapter;
        if (sink != null && hex != null) {
            // Kind 0 makes RxEvent send it as onBtData, and the executor moves the send off this
            // callback's thread.
            BackgroundExecutor.execute(new RxEvent(sink, hex, 0));
        }
    }
}
