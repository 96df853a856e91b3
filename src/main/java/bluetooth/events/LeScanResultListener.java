/*
 * Forwards every legacy LE scan hit, with device, RSSI and raw scan record, to the owner's
 * `handleScanResult`, always passing true as the last argument.
 */
package bluetooth.events;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import bluetooth.manager.BtDeviceManager;

public final class LeScanResultListener implements BluetoothAdapter.LeScanCallback {
   public final BtDeviceManager owner;

   public LeScanResultListener(BtDeviceManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
      this.owner.handleScanResult(device, rssi, scanRecord, true);
   }
}
