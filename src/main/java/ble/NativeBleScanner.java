package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import blueplugin.LeScanCallback;

import java.util.function.Consumer;

/**
 * LE scan for one device by MAC: targetMac is the address upper case without separators; the first
 * advertisement from it stops the scan and goes to callback as its BluetoothDevice.
 */
public final class NativeBleScanner {
    public final Object context;
    public Object leScanner;
    public final Object scanCallback = new LeScanCallback(this);
    public String targetMac = "";
    public Consumer callback;
    public BluetoothDevice lastDevice;
    public boolean scanning;

    public NativeBleScanner(Context context) {
        this.context = context;
    }

    public void stopScan() {
        BluetoothLeScanner scanner = (BluetoothLeScanner) leScanner;
        if (scanning && scanner != null) {
            try {
                scanner.stopScan((LeScanCallback) scanCallback);
            } catch (Exception ignored) {
                // Bluetooth turned off or permission withdrawn: nothing left to stop.
            }
        }
        scanning = false;
    }

    /** Called by the scan callback for each advertising device. */
    public void onDevice(BluetoothDevice device) {
        if (device == null || lastDevice != null) return;
        String mac = device.getAddress() == null ? "" : device.getAddress().replace(":", "").toUpperCase();
        if (targetMac.isEmpty() || !targetMac.equals(mac)) return;
        lastDevice = device;
        stopScan();
        Consumer target = callback;
        if (target != null) target.accept(device);
    }
}
