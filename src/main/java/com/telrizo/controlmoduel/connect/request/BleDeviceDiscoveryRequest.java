/*
 * Base request that looks for a stored Device over BLE. run reports progress start first. If the
 * currently connected device has the same name as the stored Device, it completes with that device
 * at once. Otherwise it cancels any active scan, registers itself with BleController as a
 * discovery callback, and starts a scan that times out after SCAN_OVER_TIME. onDiscovery collects
 * every non-null result into mItemList together with its option string. onDiscoveryFinish calls
 * onEnd, which unregisters the callback. It reports no result, so subclasses decide what to pass
 * to onComplete.
 */
package com.telrizo.controlmoduel.connect.request;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.database.entity.Device;
import com.telrizo.controlmoduel.model.utwsControl.BleController;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BleDeviceDiscoveryRequest extends Request<BluetoothItem,Void,String> implements BleController.BleDiscoveryCallback{
    /**
     * Milliseconds, passed to setScanTimeOut.
     */
    private static final long SCAN_OVER_TIME = 2500;
    protected List<BluetoothItem> mItemList =new ArrayList<>();
    protected Device mDevice;
    protected BleDeviceDiscoveryRequest(Device device, RequestListener<BluetoothItem,Void,String> listener) {
        super(listener);
        this.mDevice = device;
    }

    @Override
    public void run(@NonNull Context context) {
        onProgressStart(null);
        BluetoothDevice connectDevice = BleController.getInstance().getConnectDevice();
        // Objects.equals lets a device with a null name be compared without throwing. A match
        // completes at once and skips the scan.
        if (connectDevice!=null&& Objects.equals(connectDevice.getName(), mDevice.getName())) {
            onComplete(new BluetoothItem(connectDevice.getName(), connectDevice,connectDevice.getType(), mDevice.getDeviceType()));
            return;
        }
        // Stops an active scan before starting one with this request's timeout.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(SCAN_OVER_TIME)
                .build();
        // The callback is registered before the scan starts, so no discovery event arrives before
        // this request is listening.
        BleController.getInstance().addDiscoveryCallback(this);
        BleController.getInstance().startScan(scanRuleConfig);
    }

    @Override
    public void onDiscovery(BluetoothDevice device, int deviceType, String option) {
        if (device!=null) {
            BluetoothItem item = new BluetoothItem(device.getName(), device, device.getType(), deviceType);
            item.setOption(option);
            Log.i("BleDiscoveryRequest", "BLE onDiscovery: "+item);
            mItemList.add(item);
        }
    }

    @Override
    public void onDiscoveryFinish() {
        // Only unregisters the callback here. Subclasses override this method to report a result
        // after calling super.
        onEnd();
    }

    @Override
    protected void onEnd() {
        BleController.getInstance().removeDiscoveryCallback(this);
    }
    /**
     * Asks BleController to stop only while a scan is active. The scan's finish callback is left
     * to BleController.
     */
    public void cancelDiscovery() {
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleController.getInstance().stopScan();
        }
    }
}
