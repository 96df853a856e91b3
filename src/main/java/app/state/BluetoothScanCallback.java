/*
 * Logs the error code whenever a Bluetooth LE scan fails; no other scan callbacks are overridden.
 */
package app.state;

import android.bluetooth.le.ScanCallback;

import app.log.Logger2;

public final class BluetoothScanCallback extends ScanCallback {
    @Override
    public final void onScanFailed(int i) {
        super.onScanFailed(i);
        Logger2.warn("BluetoothManager", (new StringBuilder()).append("onScanFailed : ").append(i).toString());
    }


}
