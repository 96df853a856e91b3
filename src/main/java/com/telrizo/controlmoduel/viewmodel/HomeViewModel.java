/*
 * View model for the home screen, which reconnects to devices saved in the database.
 * startConnectDevice picks a route from the saved transport type: USB devices are looked up among
 * the attached devices and finished at once, type 1 goes straight to the adapter model when the
 * system already reports the device connected, and other types start a discovery request that runs
 * on mHandler and reports back through requestListener. A found item is handed to the adapter
 * model, whose callbacks then finish the connection in DeviceViewModel. stopScanBle cancels the
 * running request and marks the next result to be dropped. Database changes arrive through
 * DatabaseModelListener and are posted to isUpdateDatabase.
 */
package com.telrizo.controlmoduel.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.connect.request.BleDeviceDiscoveryRequest;
import com.telrizo.controlmoduel.connect.request.DualDiscoveryRequest;
import com.telrizo.controlmoduel.connect.request.RequestListener;
import com.telrizo.controlmoduel.connect.request.Utws3DiscoveryRequest;
import com.telrizo.controlmoduel.database.entity.Device;
import com.telrizo.controlmoduel.database.model.DatabaseModel;
import com.telrizo.controlmoduel.usb.bean.UsbDeviceItem;

import java.util.Map;
import java.util.Objects;

public class HomeViewModel extends DeviceViewModel implements DatabaseModel.DatabaseModelListener {
    private static final String TAG = "HomeViewModel";
    /**
     * Only ever posted true, once per database change, so observers treat each delivery as an
     * event rather than a state.
     */
    private final MutableLiveData<Boolean> isUpdateDatabase = new MutableLiveData<>(false);
    /**
     * The request currently allowed to run; queued runnables compare themselves to it before
     * starting.
     */
    private BleDeviceDiscoveryRequest request = null;
    /**
     * True only after a discovery result was handed to the adapter model; cleared when a new
     * discovery starts or finds nothing.
     */
    private boolean isConnecting = false;
    /**
     * Set by stopScanBle; cleared by the next onProgressStart or by dropping one completion.
     */
    private boolean isCancel = false;

    private final RequestListener<BluetoothItem, Void, String> requestListener = new RequestListener<BluetoothItem, Void, String>() {
        @Override
        public void onProgressStart(Void object) {
            // Clearing the flag here keeps a cancel made before this discovery started from
            // suppressing its result.
            isCancel = false;
            isConnecting = false;
            isShowLoadingDialog.postValue(true);
        }

        @Override
        public void onComplete(BluetoothItem item) {
            // Exactly one completion is dropped after a cancel; the flag is cleared so the
            // following one is handled normally.
            if (isCancel){
                isCancel = false;
                return;
            }

            // A null item means discovery ended without a match, which shows the failure dialog
            // instead of connecting.
            if (item == null){
                isConnecting = false;
                isShowFailedDialog.postValue(true);
            }else {
                isConnecting = true;
                bluetoothModel.connectDevice(getApplication(), item);
            }
        }

        @Override
        public void onError(String error) {
            // An error leaves isConnecting and the loading dialog unchanged.
            isShowFailedDialog.postValue(true);
        }
    };

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public void setHomeObserver(LifecycleOwner lifecycleOwner,
                                Observer<Boolean> onLoadingDialog,
                                Observer<Boolean> onFailedDialog,
                                Observer<BluetoothDevice> onConnectBluetoothFinish,
                                Observer<UsbDevice> onConnectUsbFinish,
                                Observer<Boolean> onUpdateDatabase
                                ){
        isShowLoadingDialog.observe(lifecycleOwner, onLoadingDialog);
        isShowFailedDialog.observe(lifecycleOwner, onFailedDialog);
        connectedBluetoothFinish.observe(lifecycleOwner, onConnectBluetoothFinish);
        connectedUSBFinish.observe(lifecycleOwner, onConnectUsbFinish);
        isUpdateDatabase.observe(lifecycleOwner, onUpdateDatabase);
        // Registers for database change callbacks and starts the database model's update
        // subscription; removeHomeObserver resets the database model.
        databaseModel.setDatabaseModelListener(this);
        databaseModel.addUpdateSaveItemsDisposable();
    }

    public void removeHomeObserver(LifecycleOwner lifecycleOwner){
        // Only the loading observer is removed here; the other observers are lifecycle-bound and
        // drop off when the owner is destroyed.
        isShowLoadingDialog.removeObservers(lifecycleOwner);
        databaseModel.resetDatabaseModel();
    }

    @Override
    public void updateDatabaseItemList() {
        isUpdateDatabase.postValue(true);
    }

    /**
     * Returns the first attached USB device, in the map's iteration order, whose pid/vid string
     * equals the saved address; null when the context is null or nothing matches.
     */
    private UsbDevice tryConnectUsbDevice(Context mContext, Device item) {
        if (mContext == null){
            return null;
        }
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        Map<String, UsbDevice> usbDeviceMap = usbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> entry : usbDeviceMap.entrySet()) {
            UsbDevice usbDevice = entry.getValue();
            if (Objects.equals(item.getAddress(), UsbDeviceItem.getPidVid(usbDevice))) {
                return usbDevice;
            }
        }
        return null;
    }

    public boolean startConnectDevice(Device item){
        // A null saved list returns false before the item's transport type is looked at.
        if (databaseModel.getDatabaseItemList() == null) {
            Log.e(TAG, "startConnectDevice: scanList is null !");
            return false;
        } else {
            // Transport type 4 is what DeviceViewModel stores for USB devices; a match is finished
            // at once through onConnectFinish without the adapter model.
            if (item.getTransportType() == 4){
                UsbDevice usbDevice = tryConnectUsbDevice(getApplication(), item);
                if (usbDevice != null){
                    onConnectFinish(usbDevice, item.getDeviceType());
                    return true;
                } else {
                    return false;
                }
            } else if (item.getTransportType() == 2){
                // Returning true only means the request is queued; the outcome arrives later
                // through requestListener.
                BleDeviceDiscoveryRequest utws3Request = new Utws3DiscoveryRequest(item, requestListener);
                request = utws3Request;
                // Needs setHandler to have been called; the request must be stored in the field
                // before posting so the identity check can see a later replacement.
                mHandler.post(() -> {
                    // Skipped when stopScanBle or a later start replaced it before it ran.
                    if (request == utws3Request) utws3Request.run(getApplication());
                });
                return true;
            } else if (item.getTransportType() == 1){
                // Connects only when the system already reports the device connected; otherwise
                // returns false without showing a dialog.
                if (FiiOBtUtils.isBluetoothDeviceConnected(item.getAddress())) {
                    BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(item.getAddress());
                    // The item is rebuilt with transport type 1 and the saved device type, with
                    // the display name derived from the device name and that type.
                    BluetoothItem bluetoothItem = new BluetoothItem(FiiOBtUtils.getDeviceName(bluetoothDevice.getName(), item.getDeviceType()), bluetoothDevice, 1, item.getDeviceType());
                    bluetoothModel.connectDevice(getApplication(), bluetoothItem);
                    return true;
                }
                return false;
            } else {
                // Any other transport type, including unknown values, takes the dual discovery
                // route.
                BleDeviceDiscoveryRequest dualRequest = new DualDiscoveryRequest(item, requestListener);
                request = dualRequest;
                mHandler.post(() -> {
                    // Skipped when stopScanBle or a later start replaced it before it ran.
                    if (request == dualRequest) dualRequest.run(getApplication());
                });
                return true;
            }
        }
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void stopScanBle(){
        // The flag is set even when no request exists, so the next completion is dropped unless a
        // new onProgressStart clears it first.
        isCancel = true;
        if (request != null){
            request.cancelDiscovery();
            // Clearing the field makes a still-queued runnable fail its identity check and skip
            // running.
            request = null;
        }
    }
}
