/*
 * Receives connection callbacks from the shared client for a BesOtaSession and logs only those
 * whose address equals the session's deviceAddress. It reports nothing to the session's callback.
 */
package app.bes.ota;

import callbacks.ConnectionCallback;
import bluetooth.device.BluetoothDevice2;
import bluetooth.device.ConnectionError;
import bluetooth.device.ConnectionState;

import app.log.Logger2;

/**
 * 连接状态回调
 */
public final class ConnectionListener implements ConnectionCallback {

  public final BesOtaSession owner;

  public ConnectionListener(BesOtaSession owner) {
    this.owner = owner;
  }

  @Override
  public void onConnectionStateChanged(BluetoothDevice2 device2, ConnectionState connectionState) {
    String deviceAddress = device2.bluetoothAddress;
    // Events are ignored while the session has no deviceAddress, that is, before start() or after
    // stop() or complete().
    if (owner.deviceAddress != null && owner.deviceAddress.equals(deviceAddress)) {
      int logId = BesOtaSession.LOG_ID;
      Logger2.info("h", "onConnectionStateChanged: state : " + connectionState);
    }
  }

  @Override
  public void onConnectionError(BluetoothDevice2 device2, ConnectionError connectionError) {
    // Unlike state changes, a null device is tolerated here.
    String deviceAddress = device2 != null ? device2.bluetoothAddress : "";
    if (owner.deviceAddress != null && owner.deviceAddress.equals(deviceAddress)) {
      int logId = BesOtaSession.LOG_ID;
      Logger2.warn("h", "onConnectionError: status : " + connectionError);
    }
  }
}
