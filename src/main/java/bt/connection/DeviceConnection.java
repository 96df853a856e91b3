/*
 * Abstract base for one Bluetooth link to a RemoteDevice, holding its type, a CharacteristicCache,
 * a TaskScheduler and the current ConnectionState, which starts as DISCONNECTED. Subclasses supply
 * connecting, starting, disconnecting, the profile and the handler. Each state change made through
 * setState is published as a DeviceEventDispatcher on an EventBus reached through the cache.
 */
package bt.connection;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.device.DeviceEventDispatcher;

import bluetooth.device.BluetoothType;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;
import bluetooth.device.RemoteDevice;

import cache.CharacteristicCache;

import command.CommandSource;

import eventbus.EventBus;

import scheduling.TaskScheduler;

public abstract class DeviceConnection {
    public final BluetoothType bluetoothType;
    public final RemoteDevice device;
    public final CharacteristicCache hub;
    public ConnectionState state;
    public final TaskScheduler transport;

    public DeviceConnection(BluetoothType bluetoothType, RemoteDevice device, CharacteristicCache hub, TaskScheduler transport) {
        this.bluetoothType = bluetoothType;
        this.device = device;
        this.hub = hub;
        this.transport = transport;
        this.state = ConnectionState.DISCONNECTED;
    }

    public abstract ConnectionError createConnection(Context context, BluetoothDevice bluetoothDevice);

    public abstract void disconnect();

    public ConnectionState getState() {
        return this.state;
    }

    public abstract void startConnect();

    @Override
    public final String toString() {
        // Reads through getState rather than the field, so a subclass override shows up in the
        // text.
        String simpleName = getClass().getSimpleName();
        ConnectionState connectionState = getState();
        return simpleName + "(device='" + this.device + "', type='" + this.bluetoothType + "', state=" + connectionState + ")";
    }

    public abstract CommandSource getProfile();

    public abstract ConnectionError getHandler();

    /**
     * Precondition: hub.delegate must be a CharacteristicCache whose delegate is an EventBus, and
     * hub.subject must be a RemoteDevice, or the casts throw. The event carries code 2 and the new
     * state. Because the method is synchronized, two calls cannot interleave between storing the
     * state and posting it.
     */
    public synchronized void setState(ConnectionState connectionState) {
        this.state = connectionState;
        CharacteristicCache characteristicCache = this.hub;
        CharacteristicCache innerCache = (CharacteristicCache) characteristicCache.delegate;
        RemoteDevice owner = (RemoteDevice) characteristicCache.subject;
        EventBus eventBus = (EventBus) innerCache.delegate;
        eventBus.post(new DeviceEventDispatcher(owner, 2, connectionState));
    }
}
