package scanner;

import app.bluetooth.BtDeviceModel;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Device list of a Bluetooth scan: the devices found so far, the parent setup and its lazily made
 * scanner. Callers lock on the instance while they walk the list.
 */
public class ChannelSetup {
    public final ArrayList list = new ArrayList();
    public Object parent;
    public Object scanner;

    public synchronized void addDevice(BtDeviceModel device) {
        list.add(device);
    }

    /** Devices reported by the LE scan, by address; ignoredAddresses (guarded by deviceMap) are skipped. */
    public final HashMap deviceMap = new HashMap();
    public final HashSet ignoredAddresses = new HashSet();

    public boolean isIgnored(String address) {
        synchronized (deviceMap) {
            return ignoredAddresses.contains(address);
        }
    }

    /** Keeps the first model seen for an address and adds it to the list. */
    public void onDeviceFound(String address, BluetoothDevice device, BtDeviceModel model) {
        synchronized (deviceMap) {
            if (deviceMap.containsKey(address)) return;
            deviceMap.put(address, model);
        }
        addDevice(model);
    }
}
