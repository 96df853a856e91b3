package app.adapter;

import app.dispatch3.BluetoothScanCallback;
import app.dispatch3.Callback2;

/** Scan start or stop, handed by MainThreadDispatcher to each registered BluetoothScanCallback. */
public final class AdapterStateEvent implements Callback2 {
    public final boolean isScanning;

    public AdapterStateEvent(boolean isScanning) {
        this.isScanning = isScanning;
    }

    @Override
    public final void onResult(Object listener) {
        ((BluetoothScanCallback) listener).onScanStateChanged(this.isScanning);
    }
}
