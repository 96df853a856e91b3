/*
 * Turns upgrade notifications for a DeviceConnection into status maps sent to the CallbackAdapter
 * held in that connection's handlerThread field. Progress goes out as PROGRESS with the progress
 * value as info. Success and error first disconnect the device over SPP and reset the device
 * manager, and only then report. Start, reset and plain notifications are ignored.
 */
package app.bes.ota;

import android.bluetooth.BluetoothDevice;

import androidx.datastore.preferences.protobuf.i_2;

import app.ble.DeviceConnection;
import devices.BtDeviceManager;
import maps.MapBuilder;
import notify.NotificationListener;
import app.session.CallbackAdapter;
import app.bluetooth.spp.SppManager;

import java.util.HashMap;

/**
 * 升级进度、成功与失败的回调。
 */
public final class OtaProgressCallback implements NotificationListener {

  public final DeviceConnection connection;

  public OtaProgressCallback(DeviceConnection deviceConnection) {
    this.connection = deviceConnection;
  }

  @Override
  public void onStart() {}

  @Override
  public void onProgress(float progress, int total) {
    DeviceConnection deviceConnection = connection;
    HashMap<String, Object> map = MapBuilder.single("status", "PROGRESS");
    // The float progress is passed through unchanged; the total argument is not used.
    map.put("info", progress);
    ((CallbackAdapter) deviceConnection.handlerThread).onStatusUpdate(map);
  }

  @Override
  public void onReset() {}

  @Override
  public void onUpgradeSuccess() {
    // The device is disconnected over SPP and the manager reset before UPGRADE_SUCCESS is sent, so
    // the receiver sees a device that has already been released.
    DeviceConnection deviceConnection = connection;
    ((SppManager) ((BtDeviceManager) deviceConnection.callback).sppHolder.spp)
        .disconnect((BluetoothDevice) deviceConnection.device, null);
    ((BtDeviceManager) deviceConnection.callback).reset();
    HashMap map = new HashMap();
    map.put("status", "UPGRADE_SUCCESS");
    ((CallbackAdapter) deviceConnection.handlerThread).onStatusUpdate(map);
  }

  @Override
  public void onUpgradeError(i_2 fetchCallback) {
    // Same SPP disconnect and manager reset as on success, done before the error is reported.
    DeviceConnection deviceConnection = connection;
    ((SppManager) ((BtDeviceManager) deviceConnection.callback).sppHolder.spp)
        .disconnect((BluetoothDevice) deviceConnection.device, null);
    ((BtDeviceManager) deviceConnection.callback).reset();
    HashMap map = new HashMap();
    map.put("UPGRADE_ERROR", (String) fetchCallback.e);
    ((CallbackAdapter) deviceConnection.handlerThread).onStatusUpdate(map);
  }

  @Override
  public void onNotify(String str, boolean flag) {}
}
