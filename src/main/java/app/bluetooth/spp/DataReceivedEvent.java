/*
 * Carries one received payload with its device and UUID, and hands all three to the listener's
 * onDataReceived when delivered.
 */
package app.bluetooth.spp;

import android.bluetooth.BluetoothDevice;

import app.dispatch3.MainThreadDispatcher;
import app.dispatch3.StateHolder;

import app.util.ListenerEvent;

import java.util.UUID;

public final class DataReceivedEvent extends ListenerEvent {
    public final BluetoothDevice device;
    public final UUID uuid;
    public final byte[] data;

    public DataReceivedEvent(BluetoothDevice bluetoothDevice, UUID uuid, byte[] data) {
        this.device = bluetoothDevice;
        this.uuid = uuid;
        this.data = data;
    }

    /**
     * The listener held in state.state must be a MainThreadDispatcher, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void deliver(StateHolder state) {
        ((MainThreadDispatcher) state.state.listener).onDataReceived(this.device, this.uuid, this.data);
    }
}
