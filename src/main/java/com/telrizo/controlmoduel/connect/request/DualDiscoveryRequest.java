/*
 * Finds the stored Device by address rather than by name. The first scan result with a matching
 * address completes the request right away with type 3 and cancels the active scan. If the scan
 * ends and no match was flagged, the paired devices are searched. The request then completes with
 * the paired device, or with null when none matches.
 */
package com.telrizo.controlmoduel.connect.request;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.database.entity.Device;

import java.util.Objects;
import java.util.Set;

public class DualDiscoveryRequest extends BleDeviceDiscoveryRequest {
    /**
     * Marks a match reported during a scan so that onDiscoveryFinish does not report a second
     * result. It is cleared again in both methods.
     */
    private boolean isFound=false;
    public DualDiscoveryRequest(Device device, RequestListener<BluetoothItem, Void, String> listener) {
        super(device, listener);
    }

    @Override
    public void onDiscovery(BluetoothDevice device, int deviceType, String option) {
        // The comparison is by address. A device with a different name but the same address still
        // matches.
        if (device!=null&& Objects.equals(mDevice.getAddress(), device.getAddress())) {
            BluetoothItem item = new BluetoothItem(device.getName(), device, 3, mDevice.getDeviceType());
            isFound=true;
            onComplete(item);
            if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                BleManager.getInstance().cancelScan();
            }
            isFound=false;
        }
    }

    @Override
    public void onDiscoveryFinish() {
        // super unregisters the discovery callback before the fallback result is reported.
        super.onDiscoveryFinish();
        if (!isFound) {
            //未找到，搜索已经配对设备
            BluetoothDevice bluetoothDevice = findDeviceFromBonded();
            if (bluetoothDevice!=null) {
                // When the scan finds nothing, a paired device with the same address is used
                // instead, reported as type 3.
                onComplete(new BluetoothItem(bluetoothDevice.getName(), bluetoothDevice,3, mDevice.getDeviceType()));
            }else {
                onComplete(null);
            }
        }else {
            isFound=false;
        }
    }

    private BluetoothDevice findDeviceFromBonded() {
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (bondedDevices==null||bondedDevices.isEmpty()){
            return null;
        }
        // Returns the first paired device whose address equals the stored one, or null if there is
        // none.
        for (BluetoothDevice device : bondedDevices) {
            if (device !=null&&Objects.equals(device.getAddress(), mDevice.getAddress())) {
                return device;
            }
        }
        return null;
    }
}
