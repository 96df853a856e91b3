/*
 * View model for the scan screen: it exposes the scan list and connection results to the screen's
 * observers and starts connections to scanned items, either the one tapped or the first found for
 * a device type. Every connection goes through the shared adapter model, and a case that cannot
 * connect posts the failure dialog. Bluetooth items are accepted when the system reports them
 * connected, when they are in the BLE list, or when their transport type is 3 on Android 9 or
 * lower.
 */
package com.telrizo.controlmoduel.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.bean.DeviceItem;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.usb.bean.UsbDeviceItem;

import java.util.List;

public class ScanViewModel extends DeviceViewModel {
    private static final String TAG = "ScanViewModel";

    public ScanViewModel(@NonNull Application application) {
        super(application);
    }

    public void setScanObserver(LifecycleOwner lifecycleOwner,
                                Observer<Boolean> onLoadingDialog,
                                Observer<Boolean> onFailedDialog,
                                Observer<List<DeviceItem<?>>> onUpdateDeviceList,
                                Observer<BluetoothDevice> onConnectBluetoothFinish,
                                Observer<UsbDevice> onConnectUsbFinish){
        isShowLoadingDialog.observe(lifecycleOwner, onLoadingDialog);
        isShowFailedDialog.observe(lifecycleOwner, onFailedDialog);
        // Receives the seeded list at once and then each list posted by updateDataSource.
        mScanItemListLiveData.observe(lifecycleOwner, onUpdateDeviceList);
        connectedBluetoothFinish.observe(lifecycleOwner, onConnectBluetoothFinish);
        connectedUSBFinish.observe(lifecycleOwner, onConnectUsbFinish);
    }

    public void removeScanObserver(LifecycleOwner lifecycleOwner){
        // Only the loading observer is removed; the others are lifecycle-bound and drop off when
        // the owner is destroyed.
        isShowLoadingDialog.removeObservers(lifecycleOwner);
    }

    public void startConnectDevice(DeviceItem<?> item){
        // USB items go to the adapter model with no precheck.
        if (item instanceof UsbDeviceItem){
            bluetoothModel.connectDevice(getApplication(), item);
        }else if (item instanceof BluetoothItem){
            BluetoothItem btItem = (BluetoothItem) item;
            // Accepted when the system reports the device connected or the item is in the BLE
            // list, as judged by the list's equals.
            if (FiiOBtUtils.isBluetoothDeviceConnected(btItem.getDevice().getAddress()) ||
                    bluetoothModel.getBleItemList().contains(item)){
                bluetoothModel.connectDevice(getApplication(), btItem);
            } else  if (item.getTransportType() == 3 &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
                // Transport type 3 is accepted without further checks on API 28 (Android 9) and
                // lower.
                bluetoothModel.connectDevice(getApplication(), btItem);
            } else {
                isShowFailedDialog.postValue(true);
            }
        } else {
            isShowFailedDialog.postValue(true);
        }
    }

    /**
     * Connects the first item of the given type: for 101 from the full item list, otherwise from
     * paired items that pass the same checks as startConnectDevice, then from BLE items; the
     * failure dialog is shown only when nothing matched.
     */
    public void tryConnectDevice(int deviceType){
        if (deviceType == 101){
            for (DeviceItem<?> item: bluetoothModel.getItemList()) {
                if (item.getDeviceType() == deviceType){
                    bluetoothModel.connectDevice(getApplication(), item);
                    return;
                }
            }
        } else {
            for (DeviceItem<?> item : bluetoothModel.getPairedItemList()){
                if (item.getDeviceType() == deviceType){
                    // Assumes the paired list holds only BluetoothItem entries; any other type
                    // throws ClassCastException here.
                    BluetoothItem btItem = (BluetoothItem) item;
                    if (FiiOBtUtils.isBluetoothDeviceConnected(btItem.getDevice().getAddress())){
                        bluetoothModel.connectDevice(getApplication(), btItem);
                        return;
                    } else if (item.getTransportType() == 3 &&
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.P){
                        bluetoothModel.connectDevice(getApplication(), btItem);
                        return;
                    }
                }
            }

            // BLE items connect on a device type match alone.
            for (DeviceItem<?> item : bluetoothModel.getBleItemList()){
                if (item.getDeviceType() == deviceType){
                    bluetoothModel.connectDevice(getApplication(), item);
                    return;
                }
            }
        }
        // setValue must run on the main thread, unlike the postValue calls in startConnectDevice.
        isShowFailedDialog.setValue(true);
    }
}
