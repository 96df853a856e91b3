/*
 * Binds one device over Bluetooth LE. createConnection opens a GattConnection with a fixed
 * GattConfig, and incoming data flows through PacketHandler callbacks, either to the transport
 * scheduler or, parsed into packets, to packetRouter. setState updates the base state and then
 * re-resolves the read and write characteristics into the characteristics cache from the current
 * connection's discovered services. The connection field is only set by createConnection, so
 * disconnect and getHandler have an effect only after it has run.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import app.bridge.MultiTypeAdapter;
import bluetooth.device.BluetoothDevice2;
import bluetooth.device.BluetoothType;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;
import bt.connection.DeviceConnection;
import cache.CharacteristicCache;
import client.GattConnection;
import command.CommandSource;
import gatt.CharacteristicSpec;
import gatt.GattConfig;
import gatt.ServiceSpec;
import packet.PacketRouter;
import tasks.TaskScheduler;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LeConnection extends DeviceConnection {
    public GattConnection connection;
    public final PacketRouter packetRouter = new PacketRouter(this);
    /**
     * One service spec plus two characteristic specs under ServiceUuid. The spec keyed by
     * ServiceUuid2.SERVICE_UUID gets a kind 0 handler that hands raw bytes to the transport. The
     * write characteristic's spec gets a kind 1 handler that routes parsed packets through
     * packetRouter.
     */
    public final GattConfig gattConfig = new GattConfig(
    new ServiceSpec(
        (UUID) ServiceUuid.INSTANCE.uuid, (UUID) WriteCharacteristicUuid.INSTANCE.uuid
    ), xn.h_2.n(new CharacteristicSpec[]{
        new CharacteristicSpec(
            (UUID) ServiceUuid.INSTANCE.uuid,
            (UUID) ServiceUuid2.SERVICE_UUID.uuid, true, new PacketHandler(this, 0)
        )
        , new CharacteristicSpec(
            (UUID) ServiceUuid.INSTANCE.uuid,
            (UUID) WriteCharacteristicUuid.INSTANCE.uuid , false, new PacketHandler(this, 1)
        )
    }));
    public final CharacteristicCache characteristics;
    public final MultiTypeAdapter profile;

    public LeConnection(BluetoothDevice2 bluetoothDevice, CharacteristicCache characteristicCache, TaskScheduler taskScheduler) {
        super(BluetoothType.LOW_ENERGY, bluetoothDevice, characteristicCache, taskScheduler);
        // A separate CharacteristicCache built here, not the one passed to the base class;
        // setState writes its read and write characteristics.
        this.characteristics = new CharacteristicCache(15);

        this.profile = new MultiTypeAdapter(6, this);
    }

    @Override
    public final ConnectionError createConnection(Context context, BluetoothDevice bluetoothDevice) {
        mo.i_2.e("context", context);

        // The connection is stored before connect runs, so later calls to disconnect, getHandler
        // and setState see this one; the result of connect(false) is returned unchanged.
        GattConnection gattConnection = new GattConnection(context, bluetoothDevice, this.gattConfig, new CharacteristicCache(this));
        this.connection = gattConnection;
        return gattConnection.connect(false);
    }

    @Override
    public final void disconnect() {
        GattConnection gattConnection = this.connection;
        // No-op when createConnection has not run yet.
        if (gattConnection != null) {
            gattConnection.close();
        }
    }

    @Override
    public final ConnectionState getState() {
        return state;
    }

    @Override
    public final CommandSource getProfile() {
        return this.profile;
    }

    @Override
    public final void startConnect() {
    }

    @Override
    public final ConnectionError getHandler() {
        GattConnection gattConnection = this.connection;
        // Calls connect(true) on the existing connection; when there is no connection, or connect
        // returns null, DEVICE_NOT_FOUND is reported instead.
        if (gattConnection != null) {
            ConnectionError result = gattConnection.connect(true);
            if (result != null) {
                return result;
            }
        }
        return ConnectionError.DEVICE_NOT_FOUND;
    }

    @Override
    public final void setState(ConnectionState connectionState) {
        mo.i_2.e("value", connectionState);
        // The base state is updated first; the characteristic refresh below runs on every state
        // change, whatever the new state is.
        super.setState(connectionState);
        GattConnection gattConnection = this.connection;
        Map services;
        if (gattConnection != null) {
            services = gattConnection.services;
        } else {
            services = null;
        }
        CharacteristicCache cache = this.characteristics;
        List services1;
        // Each step tolerates a missing piece: no connection, no services map, no entry for
        // ServiceUuid, or no service picked by xn.j.q all end with both characteristics set to
        // null.
        if (services != null) {
            services1 = (List) ((Map) services).get((UUID) ServiceUuid.INSTANCE.uuid);
        } else {
            services1 = null;
        }
        BluetoothGattService service;
        if (services1 != null) {
            service = (BluetoothGattService) xn.j.q(services1);
        } else {
            service = null;
        }
        if (service != null) {
            cache.readCharacteristic = service.getCharacteristic((UUID) ReadCharacteristicUuid.INSTANCE.uuid);
        } else {
            cache.readCharacteristic = null;
        }
        if (service != null) {
            cache.writeCharacteristic = service.getCharacteristic((UUID) WriteCharacteristicUuid.INSTANCE.uuid);
        } else {
            cache.writeCharacteristic = null;
        }
    }
}
