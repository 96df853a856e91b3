package btscan;

import android.bluetooth.BluetoothDevice;

/** A Bluetooth device found by a scan as sent to the Dart side on "bt/update_scan_devices". */
public class ScanBtDevice {
    public BluetoothDevice device;
    public String name;
    public int deviceType;
    public String manufacturerData;
}
