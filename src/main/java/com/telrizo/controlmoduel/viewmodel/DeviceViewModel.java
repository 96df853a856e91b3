/*
 * Base view model shared by the home and scan screens. It registers itself as the listener of the
 * application-wide Bluetooth adapter model and turns that model's scan and connection callbacks
 * into database writes, through the shared database model, and into LiveData values that
 * subclasses expose to their screens. Callbacks arrive only between setBluetoothAdapterListener
 * and removeBluetoothListener. The Handler given to setHandler is what the bind and unbind
 * callbacks register with the message controller, so it should be set before those callbacks fire.
 */
package com.telrizo.controlmoduel.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telrizo.controlmoduel.bean.DeviceItem;
import com.telrizo.controlmoduel.bean.TransportType;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.bluetooth.listener.BluetoothAdapterListener;
import com.telrizo.controlmoduel.bluetooth.model.BluetoothAdapterModel;
import com.telrizo.controlmoduel.database.entity.Device;
import com.telrizo.controlmoduel.database.model.DatabaseModel;
import com.telrizo.controlmoduel.usb.bean.UsbDeviceItem;

import java.util.List;

public abstract class DeviceViewModel extends AndroidViewModel implements BluetoothAdapterListener {
    private static final String TAG = "DeviceViewModel";
    /**
     * Single shared database model; every database method in this class delegates to it.
     */
    protected final DatabaseModel databaseModel = DatabaseModel.getInstance();
    /**
     * onBindCommMsgHandler and onUnbindCommMsgHandler pass this exact reference, so replacing it
     * between the two calls leaves the earlier handler registered.
     */
    protected Handler mHandler;
    protected BluetoothAdapterModel bluetoothModel;
    /**
     * Seeded with the adapter model's current item list so a new observer gets a value at once;
     * later lists come from updateDataSource.
     */
    protected final MutableLiveData<List<DeviceItem<?>>> mScanItemListLiveData;
    protected final MutableLiveData<UsbDevice> connectedUSBFinish;
    protected final MutableLiveData<BluetoothDevice> connectedBluetoothFinish;
    protected final MutableLiveData<Boolean> isShowLoadingDialog;
    protected final MutableLiveData<Boolean> isShowFailedDialog;
    /**
     * Stays -1 until a Bluetooth connection finishes; the USB onConnectFinish never changes it.
     */
    private int connectedDeviceType = -1;

    public DeviceViewModel(@NonNull Application application) {
        super(application);
        bluetoothModel = BluetoothAdapterModel.getInstance(application);
        // Depends on bluetoothModel being assigned on the line above.
        mScanItemListLiveData = new MutableLiveData<>(bluetoothModel.getItemList()) ;
        connectedUSBFinish = new MutableLiveData<>();
        connectedBluetoothFinish = new MutableLiveData<>();
        isShowLoadingDialog = new MutableLiveData<>(false);
        isShowFailedDialog = new MutableLiveData<>(false);
    }

    /**
     * Until this is called, scan updates and connection results from the adapter model do not
     * reach this view model.
     */
    public void setBluetoothAdapterListener(){
        bluetoothModel.setBluetoothListener(this);
    }

    public void removeBluetoothListener(){
        bluetoothModel.removeBluetoothListener(this);
    }

    /**
     * 设置Handler
     */
    public void setHandler(Handler handler){
        mHandler = handler;
    }

    /**
     * 获取数据库列表
     */
    public List<Device> getDatabaseItems(){
        return databaseModel.getDatabaseItemList();
    }

    /**
     * 插入数据库
     */
    public void insertDatabaseItem(Device device){
        databaseModel.insertDevice(device);
    }

    public void deleteDatabaseItems(List<Device> devices){
        databaseModel.deleteDevices(devices);
    }

    /**
     * 获取是否从蓝牙跳转到设置的标志
     */
    public boolean isFinishFromBtSetting(){
        return databaseModel.getIsFinishFromBtSetting();
    }

    /**
     * Returns the field, fetching the application-scoped singleton again if the field is null.
     */
    public BluetoothAdapterModel getBluetoothModel(){
        if (bluetoothModel == null){
            bluetoothModel = BluetoothAdapterModel.getInstance(getApplication());
        }
        return bluetoothModel;
    }

    /**
     * 开始扫描蓝牙设备
     */
    public void startDiscovery(){
        bluetoothModel.startDiscovery(getApplication());
    }

    /**
     * 取消对蓝牙设备的扫描
     */
    public void cancelDiscovery(){
        bluetoothModel.cancelDiscovery();
    }

    @Override
    public void updateDataSource(List<DeviceItem<?>> itemList) {
        // postValue lets this run off the main thread; several posts made before the main thread
        // runs can deliver only the last list.
        mScanItemListLiveData.postValue(itemList);
    }

    @Override
    public void insertConnectedDevice(List<BluetoothItem> itemList) {
        // Each item is stored under its device's address with an empty last field, and the
        // from-settings flag is reset to false only after the whole list is stored.
        for (BluetoothItem bluetoothItem:itemList){
            insertDatabaseItem(new Device(bluetoothItem.getDeviceName(),
                    bluetoothItem.getDeviceType(), bluetoothItem.getTransportType(),
                    bluetoothItem.getDevice().getAddress(), ""));
        }
        databaseModel.setIsFinishFromBtSetting(false);
    }

    @Override
    public void onConnectStart() {
        // setValue delivers synchronously and must be called on the main thread, unlike the
        // postValue calls in the other callbacks.
        isShowLoadingDialog.setValue(true);
    }

    public int getConnectedDeviceType() {
        return connectedDeviceType;
    }

    @Override
    public void onConnectFinish(BluetoothDevice item, int deviceType, String deviceName) {
        // A null device is ignored: nothing is stored, no LiveData changes, and no failure dialog
        // is shown.
        if (item != null) {
            String address = item.getAddress();
            // device type 7 is stored by name instead of address
            if (deviceType == 7) {
                address = item.getName();
            }
            insertDatabaseItem(new Device(deviceName, deviceType,
                    TransportType.getTransportTypeFromDeviceType(deviceType), address, ""));
            // The key marked as connected is the same one stored above, so for device type 7 it is
            // the name rather than the address.
            databaseModel.updateConnectedDevice(address, true);
            connectedDeviceType = deviceType;
            // Posted only after the insert and the mark-as-connected calls have been issued.
            connectedBluetoothFinish.postValue(item);
        }
    }

    @Override
    public void onConnectFinish(UsbDevice usbDevice, int deviceType) {
        if (usbDevice != null){
            // USB devices are always stored with device type 101 and transport type 4, whatever
            // deviceType is passed, and keyed by the pid/vid string; HomeViewModel matches saved
            // USB devices by this same string.
            insertDatabaseItem(new Device(usbDevice.getProductName(), 101,
                    4, UsbDeviceItem.getPidVid(usbDevice),""));
            databaseModel.updateConnectedDevice(UsbDeviceItem.getPidVid(usbDevice), true);
            connectedUSBFinish.postValue(usbDevice);
        }
    }

    @Override
    public void onConnectFailure() {
        // Only the failure dialog is raised; the loading dialog flag is left as it is.
        isShowFailedDialog.postValue(true);
    }

    @Override
    public void onBindCommMsgHandler() {
        CommMSGController.getmInstance().addOutBoxHandler(mHandler);
    }

    @Override
    public void onUnbindCommMsgHandler() {
        CommMSGController.getmInstance().removeOutBoxHandler(mHandler);
    }
}
