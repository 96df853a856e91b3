/*
 * Carries a device and an integer state, and passes both to the listener's onDeviceFound when
 * delivered.
 */
package app.bluetooth.spp;

import android.bluetooth.BluetoothDevice;

import app.dispatch3.MainThreadDispatcher;
import app.dispatch3.StateHolder;

import app.util.ListenerEvent;

import java.util.UUID;

public final class DeviceStateEvent extends ListenerEvent {
    public final BluetoothDevice device;
    public final int state;

    public DeviceStateEvent(BluetoothDevice bluetoothDevice, UUID uuid, int state) {
        this.device = bluetoothDevice;
        this.state = state;
    }

    /**
     * The listener in state.state must be a MainThreadDispatcher for the cast to succeed, as with
     * the other events here.
     */
    @Override
    public final void deliver(StateHolder state) {
        ((MainThreadDispatcher) state.state.listener).onDeviceFound(this.device, this.state);
    }
}
