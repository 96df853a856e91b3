/*
 * Stores a received message with a mode, so that apply can later pass it either to a data listener
 * or to an error listener.
 */
package app.bluetooth4;

import listener.BluetoothListener;
import listener.ConnectionListener;

public final class ConsumerPayload implements Action {
    public final androidx.datastore.preferences.protobuf.i_2 payload;
    public final int mode;

    public ConsumerPayload(androidx.datastore.preferences.protobuf.i_2 payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void apply(Object consumer) {
        // Mode 0 needs a BluetoothListener and calls onDataReceived. Any other mode casts the
        // consumer to ConnectionListener and calls onError, so the consumer's type must match the
        // mode.
        switch (mode) {
            case 0 -> {
                var data = payload;
                ((BluetoothListener) consumer).onDataReceived(data);
            }
            default -> {
                var info = payload;
                ((ConnectionListener) consumer).onError(info);
            }
        }
    }
}
