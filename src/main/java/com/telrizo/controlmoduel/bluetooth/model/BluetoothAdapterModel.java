/*
 * Keeps one combined list of bonded Bluetooth devices, BLE scan results, attached USB devices and
 * already-connected devices, and drives connections to them. startDiscovery rebuilds the lists
 * from bonded devices, pushes them to the listener, and then starts the BLE and USB scans, which
 * append more items. Classic connections start and bind a communication service whose observable
 * calls update(). BLE connections go through BleController and mBleConnectListener, and USB items
 * are marked connected at once. Each successful Bluetooth path ends in finishConnectDevice, and
 * the isConnecting and mCommService fields are shared across all of these paths.
 */
package com.telrizo.controlmoduel.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.telrizo.controlmoduel.bean.DeviceItem;
import com.telrizo.controlmoduel.bean.TransportType;
import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.bluetooth.constant.Q5Command;
import com.telrizo.controlmoduel.bluetooth.listener.BluetoothAdapterListener;
import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.utwsControl.BleConnectListener;
import com.telrizo.controlmoduel.model.utwsControl.BleController;
import com.telrizo.controlmoduel.usb.bean.UsbDeviceItem;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * 蓝牙adapter的model，自带一些公共方法，如
 * 连接设备，初始化service监听等
 */
public class BluetoothAdapterModel implements Observer {
    /**
     * Created lazily on the first getInstance call, under the class lock; the context from that
     * first call is the one kept.
     */
    private static BluetoothAdapterModel INSTANCE;

    private static final String TAG = BluetoothAdapterModel.class.getSimpleName();

    /**
     * Name of the preference store where updateDevice records a detected device type, keyed by
     * Bluetooth address.
     */
    public static final String SP_DEVICE_DETECT = "com.telrizo.control.detect_device";

    /**
     * Only one listener is held, so setting a new one replaces the previous one.
     */
    private BluetoothAdapterListener mListener;
    private final BluetoothAdapter mBtAdapter;
    private Context mContext;

    /**
     * Set true by finishConnectDevice and by BLE onConnected, and set false by every failure or
     * disconnect path. connectBREDRDevice reads it to decide whether to skip reconnecting to the
     * same address.
     */
    private boolean isConnecting = false;
    /**
     * The list handed to updateDataSource. Adds go through contains(), so duplicates are judged by
     * the items' equals.
     */
    private final List<DeviceItem<?>> mItemList;
    private final List<DeviceItem<?>> bleItemList;
    private final List<DeviceItem<?>> pairedItemList;  //已配对的设备列表
    /**
     * Assigned when the bind succeeds and read by update, createDeviceSocket and
     * connectBREDRDevice; closeService does not clear it.
     */
    private FiiODeviceCommService mCommService;

    private BluetoothAdapterModel(Context context) {
        mContext = context;
        mItemList = new ArrayList<>();
        bleItemList = new ArrayList<>();
        pairedItemList = new ArrayList<>();
        // The adapter is fetched once and kept for the lifetime of the singleton.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothAdapterModel getInstance(Context context) {
        // The class-level lock ensures concurrent first calls build only one instance; contexts
        // passed on later calls are ignored.
        synchronized (BluetoothAdapterModel.class) {
            if (INSTANCE == null) {
                INSTANCE = new BluetoothAdapterModel(context);
            }
            return INSTANCE;
        }
    }

    /**
     * Called by the service's DeviceObservable. On connect, it completes the connection using the
     * service's own device, type and name. On disconnect, it always clears isConnecting but
     * reports failure only when arg is an Integer.
     */
    @Override
    public void update(Observable o, Object arg) {
        FiiODeviceCommService.DeviceObservable deviceObservable = (FiiODeviceCommService.DeviceObservable) o;
        // Without a service or device there is nothing to report, so the notification is dropped.
        if (mCommService == null || mCommService.getDevice() == null) {
            Log.i(TAG, "the mCommService or the device is null");
            return;
        }
        if (deviceObservable.isConnected()) {
            finishConnectDevice(mCommService.getDevice(), mCommService.getDeviceType(), mCommService.getName());
        } else {
            Log.i(TAG, "update >>> device is disconnected !!");
            isConnecting = false;
            if (arg instanceof Integer && mListener != null) {
                mListener.onConnectFailure();
            }
        }

    }

    //重置数据
    public void resetBluetoothAdapterModel() {
        // The three lists are cleared but the listener is not notified, so any view still shows
        // the old data until the next updateDataSource.
        this.mItemList.clear();
        this.bleItemList.clear();
        this.pairedItemList.clear();
    }

    public void setBluetoothListener(BluetoothAdapterListener listener) {
        this.mListener = listener;
    }

    public void removeBluetoothListener(BluetoothAdapterListener listener) {
        // Clears the field only if this is the same instance, so a listener registered later by
        // another caller stays in place.
        if (mListener == listener)
            mListener = null;
    }

    public BluetoothAdapter getBtAdapter() {
        return mBtAdapter;
    }

    public List<DeviceItem<?>> getItemList() {
        // Returns the live list that the model keeps mutating, not a snapshot.
        return mItemList;
    }

    public List<DeviceItem<?>> getBleItemList() {
        return bleItemList;
    }

    public List<DeviceItem<?>> getPairedItemList() {
        return pairedItemList;
    }

    /**
     * 添加配对列表，去掉重复
     */
    public void startDiscovery(Context context) {
        // A running classic discovery is cancelled before the lists are rebuilt from scratch.
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
        mItemList.clear();
        bleItemList.clear();
        pairedItemList.clear();
        Set<BluetoothDevice> pairedSet = mBtAdapter.getBondedDevices();
        BluetoothItem item = null;
        for (BluetoothDevice device : pairedSet) {
            Log.i(TAG, "startDiscovery: paired device name : " + device.getName() +
                    " address : " + device.getAddress() + " type : " + device.getType());
            // For EDR-capable devices, each special case needs both the helper check and an exact
            // advertised name; the item is then renamed and given a fixed type code. Transport 1
            // is the value of DEVICE_TYPE_CLASSIC, so connectBluetoothDevice routes these items
            // through the service.
            if (FiiOBtUtils.isSupportEdrDevice(device)) {
                if (FiiOBtUtils.isQ5sTC(device) && device.getName().equals("FiiO Q5")) {
                    item = new BluetoothItem("FiiO Q5s-TC", device, 1, 11);
                } else if (FiiOBtUtils.isQ5s(device) && device.getName().equals("FiiO Q5")) {
                    item = new BluetoothItem("FiiO Q5s", device, 1, 2);
                } else if (FiiOBtUtils.isBTR5_2021(device) && device.getName().equals("FiiO BTR5")) {
                    item = new BluetoothItem("FiiO BTR5 2021", device, 1, 14);
                } else {
                    // Any other EDR device keeps its own name and uses classic transport.
                    item = new BluetoothItem(device.getName(), device, BluetoothDevice.DEVICE_TYPE_CLASSIC, false);
                }
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                //已配对设备是双模设备
                if (FiiOBtUtils.isFiiOUnknownDevice(device)) {
                    if (FiiOBtUtils.isBTA30(device)) {
                        // Type codes 9, 17, 12 and 15 keep DUAL transport. Because that matches
                        // neither the classic nor the LE branch in connectBluetoothDevice, they
                        // reach the preference-saving branches there.
                        item = new BluetoothItem(device.getName(), device, BluetoothDevice.DEVICE_TYPE_DUAL, 9);
                    } else if (FiiOBtUtils.isBTA30Pro(device)) {
                        item = new BluetoothItem(device.getName(), device, BluetoothDevice.DEVICE_TYPE_DUAL, 17);
                    } else if (FiiOBtUtils.isK9Pro(device)) {
                        item = new BluetoothItem(device.getName(), device, BluetoothDevice.DEVICE_TYPE_DUAL, 12);
                    } else if (FiiOBtUtils.isK9ProESS(device)) {
                        item = new BluetoothItem(device.getName(), device, BluetoothDevice.DEVICE_TYPE_DUAL, 15);
                    } else {
                        // Other dual-mode devices are stored with classic transport so they
                        // connect through the service.
                        item = new BluetoothItem(device.getName(), device, BluetoothDevice.DEVICE_TYPE_CLASSIC, true);
                    }
                }
            }

            // An item accepted here goes into both the combined list and the paired list.
            if (item != null && !mItemList.contains(item)) {
                Log.i(TAG, "startDiscovery: add bonded device : " + item.getDeviceName() +
                        " transport type is " + item.getTransportType() + " device type is " + item.getDeviceType());
                mItemList.add(item);
                pairedItemList.add(item);
            }
        }
        // The listener receives the bonded devices first. BLE and USB results arrive afterwards
        // through further updateDataSource calls.
        if (mListener != null) {
            mListener.updateDataSource(mItemList);
        }
        startScanLe(context);
        startScanUsbDevice(context);
    }

    public void cancelDiscovery() {
        if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
    }

    /**
     * 查找已连接的设备并加入列表
     */
    public void checkConnectedDevice() {
        // The profile proxy is requested only when A2DP or HEADSET reports connected; otherwise
        // state stays -1 and nothing happens.
        int connectState_a2dp = mBtAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int connectState_headset = mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int state = -1;
        if (connectState_a2dp == BluetoothProfile.STATE_CONNECTED) {
            state = connectState_a2dp;
        }
        if (connectState_headset == BluetoothProfile.STATE_CONNECTED) {
            state = connectState_headset;
        }
        if (state != -1) {
            // The proxy callback arrives asynchronously. Connected devices of EDR or BLE type are
            // added to the combined list if absent, and every such device is passed to
            // insertConnectedDevice. updateDataSource is not called here.
            mBtAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    List<BluetoothDevice> devices = proxy.getConnectedDevices();
                    List<BluetoothItem> connectedList = new ArrayList<>();
                    for (BluetoothDevice device : devices) {
                        // Connected devices whose type is neither EDR nor BLE are left out of both
                        // lists.
                        int deviceType = FiiOBtUtils.getDeviceType(device);
                        if (FiiOBtUtils.isEdrDevice(deviceType) || FiiOBtUtils.isBleDevice(deviceType)) {
                            BluetoothItem item = new BluetoothItem(FiiOBtUtils.getDeviceName(device.getName(), deviceType), device,
                                    TransportType.getTransportTypeFromDeviceType(deviceType), deviceType);
                            if (!mItemList.contains(item)) {
                                mItemList.add(item);
                            }
                            Log.d(TAG, "the connect device is >> " + device.getName());
                            connectedList.add(item);
                        }
                    }
                    if (mListener != null) {
                        mListener.insertConnectedDevice(connectedList);
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {

                }
            }, state);
        }
    }

    public void closeService(Context context) {
        if (mCommService != null) {
            Log.i(TAG, "closeService: >>>");
            // The flag is cleared before unbinding so a repeated call does not unbind again.
            // closeSelf(false) runs whenever a service reference exists, even if it is not bound.
            if (isBindService) {
                isBindService = false;
                context.unbindService(conn);
            }
            mCommService.closeSelf(false);
        }
    }

    public void connectDevice(Context context, DeviceItem<?> deviceItem) {
        // Bluetooth items connect only while the adapter is enabled. USB items connect regardless,
        // and any other item type is ignored without a callback.
        if (deviceItem instanceof BluetoothItem && mBtAdapter.isEnabled()) {
            connectBluetoothDevice(context, (BluetoothItem) deviceItem);
        } else if (deviceItem instanceof UsbDeviceItem) {
            connectUsbDevice((UsbDeviceItem) deviceItem);
        }
    }

    private void connectBluetoothDevice(Context context, BluetoothItem item) {
        // The listener is required because every outcome is reported through it. If it is missing,
        // the method returns before onConnectStart.
        if (context == null || item == null || item.getDevice() == null) return;
        if (mListener == null) {
            Log.e(TAG, "connectDevice: listener is null ");
            return;
        }
        mListener.onConnectStart();
        // BLE scanning is stopped before any connection attempt.
        BleController.getInstance().stopScan();
        // Routing goes by transport first and then by type code. Example: a dual-mode item with
        // type 17 has DUAL transport, so it skips both transport branches and reaches the type-17
        // branch, which saves its address and finishes with no service or socket.
        if (item.getTransportType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            connectBREDRDevice(context, item);
        } else if (item.getTransportType() == BluetoothDevice.DEVICE_TYPE_LE) {
            connectBleDevice(item);
        } else if (item.getDeviceType() == 9) {
            // The address is stored in the GaiaControlPreferences file under a fixed key; apply()
            // writes it asynchronously.
            context.getSharedPreferences("GaiaControlPreferences", 0).edit().
                    putString("Device Bluetooth address", item.getDevice().getAddress()).apply();
            finishConnectDevice(item.getDevice(), 9, item.getDeviceName());
        } else if (item.getDeviceType() == 17) {
            context.getSharedPreferences("GaiaControlPreferences", 0).edit().
                    putString("Device Bluetooth address", item.getDevice().getAddress()).apply();
            finishConnectDevice(item.getDevice(), 17, item.getDeviceName());
        } else if (item.getDeviceType() == 12) {
            context.getSharedPreferences("GaiaControlPreferences", 0).edit().
                    putString("Device Bluetooth address", item.getDevice().getAddress()).apply();
            finishConnectDevice(item.getDevice(), 12, item.getDeviceName());
        } else if (item.getDeviceType() == 15) {
            context.getSharedPreferences("GaiaControlPreferences", 0).edit().
                    putString("Device Bluetooth address", item.getDevice().getAddress()).apply();
            finishConnectDevice(item.getDevice(), 15, item.getDeviceName());
        }
    }

    private void connectUsbDevice(UsbDeviceItem item) {
        // USB connections need no service: the item is marked connected and reported with type
        // code 101, the same code onUpdateUsbDevice uses.
        item.setConnected(true);
        if (mListener != null) {
            mListener.onConnectFinish(item.getDevice(), 101);
        }
    }


    /**
     * Sends the first command over the bound service, so mCommService must already be set. Unknown
     * devices always get 0x418 with type -1. Otherwise the type code picks the command: 1, 2 and
     * 11 get 0x287; 3, 4, 5, 6, 10 and 14 get 0x41c; 9 gets 0x418; 13 gets 0x05; 0 gets the
     * Q5Command query. Any other code sends nothing.
     */
    public void createDeviceSocket() {
        Log.i(TAG, "createDeviceSocket: >>>>>>>>");
        BluetoothDevice device = mCommService.getDevice();
        boolean isUnknown = mCommService.isUnknownDevice();
        int deviceType = mCommService.getDeviceType();
        Log.i(TAG, "createDeviceSocket: " + device + ", isUnknown : " + isUnknown);
        try {
            if (isUnknown) {
                byte[] requestBytes = BTR3Utils.buildBytes(0x418, new byte[]{});
                mCommService.cSendComand(requestBytes, true, -1);
            } else {
                switch (deviceType) {
                    case 1:
                    case 2:
                    case 11:
                        byte[] requestBytes1 = BTR3Utils.buildBytes(0x287, new byte[]{});
                        mCommService.cSendComand(requestBytes1, true, deviceType);
                        break;

                    case 3:
                        byte[] requestBytes2 = BTR3Utils.buildBytes(0x41c, new byte[]{});
                        mCommService.cSendComand(requestBytes2, true, deviceType);
                        break;

                    case 4:
                    case 10:
                    case 14:
                        byte[] requestBytes3 = BTR3Utils.buildBytes(0x41c, new byte[]{});
                        mCommService.cSendComand(requestBytes3, true, deviceType);
                        break;

                    case 5:
                        byte[] requestBytes4 = BTR3Utils.buildBytes(0x41c, new byte[]{});
                        mCommService.cSendComand(requestBytes4, true, deviceType);
                        break;

                    case 6:
                        byte[] requestBytes6 = BTR3Utils.buildBytes(0x41c, new byte[]{});
                        mCommService.cSendComand(requestBytes6, true, deviceType);
                        break;

                    case 9:
                        byte[] requestBytes8 = BTR3Utils.buildBytes(0x418, new byte[]{});
                        mCommService.cSendComand(requestBytes8, true, deviceType);
                        break;

                    case 13:
                        byte[] requestBytes9 = BTR3Utils.buildBytes(0x05, new byte[]{});
                        mCommService.cSendComand(requestBytes9, true, deviceType);
                        break;

                    case 0:
                        mCommService.cSendComand(Q5Command.QUERY_BATTERY_LEVEL, true, 0);
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions from building or sending are printed and swallowed, so the caller sees no
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Set in onServiceConnected and cleared by onServiceDisconnected and closeService;
     * closeService uses it to decide whether to unbind.
     */
    private boolean isBindService = false;//判断是否绑定了服务

    //绑定服务的连接回调
    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i(TAG, "conn : onServiceConnected");
            // With no listener the bind result is dropped: the service reference is not stored and
            // isBindService stays false.
            if (mListener == null) return;
            FiiODeviceCommService.CommBinder binder = (FiiODeviceCommService.CommBinder) iBinder;
            mCommService = binder.getService();
            if (mCommService == null) {
                isConnecting = false;
                mListener.onConnectFailure();
            }
            // Registering this model as the observer is what routes the service's connection
            // changes into update().
            mCommService.setDeviceObservable(BluetoothAdapterModel.this);
            mListener.onBindCommMsgHandler();
            // Set only after the listener has been told it can attach its message handler.
            isBindService = true;
            Log.i(TAG, "onServiceConnected: finish bind service !");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.i(TAG, "conn : onServiceDisconnected");
            // Failure and unbind are reported only when a listener exists, but the bound flag is
            // always cleared.
            if (mListener != null) {
                isConnecting = false;
                mListener.onConnectFailure();
                mListener.onUnbindCommMsgHandler();
            }
            isBindService = false;
        }
    };

    private void connectBREDRDevice(Context context, BluetoothItem item) {
        // If the service already holds this address and a connection is marked active, no
        // reconnect happens. The connection is finished using the service's stored type and name
        // rather than the item's.
        if (mCommService != null && mCommService.getDevice() != null && isConnecting &&
                Objects.equals(mCommService.getDevice().getAddress(), item.getDevice().getAddress())) {
            //已连上这个设备
            Log.i(TAG, "connectDevice: item isConnected >> auto Enter !");
            item.setConnected(true);
            finishConnectDevice(mCommService.getDevice(), mCommService.getDeviceType(), mCommService.getName());
        } else {
            // Any previous service is closed before a new one is started for this device.
            closeService(context);
            //准备连接
            Log.i(TAG, "connectDevice: start service !! " +
                    item.getDevice().getName() + " DeviceType : " + item.getDeviceType());
            // The extras pass the name, device, unknown flag and type code to the service.
            Intent intent = new Intent(context, FiiODeviceCommService.class);
            intent.putExtra("name", item.getDeviceName());
            intent.putExtra("device", item.getDevice());
            intent.putExtra("unknown", item.isUnknownDevice());
            intent.putExtra("deviceType", item.getDeviceType());
            intent.setPackage(context.getPackageName());
            // From Android O onward, a service started from the background has to use
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // A failed bind is reported at once. A successful bind leads later to
            // conn.onServiceConnected.
            if (!context.bindService(intent, conn, context.BIND_AUTO_CREATE)) {
                isConnecting = false;
                mListener.onConnectFailure();
            }
        }
    }

    /**
     * The common end of every Bluetooth connection path: mark the connection active, update the
     * matching list item, then notify the listener.
     */
    private void finishConnectDevice(BluetoothDevice device, int deviceType, String deviceName) {
        Log.i(TAG, "finishConnectDevice: " + device + " deviceType : " + deviceType);
        isConnecting = true;
        updateDevice(device, true, deviceType);
        if (mListener != null) {
            mListener.onConnectFinish(device, deviceType, deviceName);
        }
    }

    /**
     * Marks every BluetoothItem in the combined list whose device equals the given one, then
     * always pushes the list, even when device is null. Example: an item recorded with type -1
     * that connects with type 4 gets its address saved as 4 in the preferences and its type set to
     * 4. On disconnect, the type is left unchanged.
     */
    private void updateDevice(BluetoothDevice device, boolean connect, int deviceType) {
        Log.i(TAG, "updateDevice: " + device + " isConnected : " + connect);
        if (device != null) {
            Iterator<DeviceItem<?>> iterator = mItemList.iterator();
            DeviceItem<?> item;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item instanceof BluetoothItem) {
                    BluetoothItem bItem = (BluetoothItem) item;
                    if (bItem.getDevice().equals(device)) {
                        bItem.setConnected(connect);
                        if (connect && bItem.getDeviceType() == -1) {
                            //连上设备且记录的DeviceType是-1时，将该设备类型写入SP
                            SharePreferenceHelper.getInstance(SP_DEVICE_DETECT).setInt(bItem.getDevice().getAddress(), deviceType);
                            bItem.setDeviceType(deviceType);
                        }
                    }
                }
            }
        }
        if (mListener != null) {
            mListener.updateDataSource(mItemList);
        }
    }

    //usb关联连接态
    public void onUpdateUsbDevice(UsbDevice device, boolean connected) {
        // A connect adds an item named by the product name with type code 101, unless an equal
        // item is already present; a disconnect removes by product name.
        if (device == null) return;
        if (connected) {
            UsbDeviceItem item = new UsbDeviceItem(device.getProductName(), device, 101);
            if (!mItemList.contains(item)) {
                mItemList.add(item);
            }
        } else {
            removeDeviceItemFromList(device);
        }
        if (mListener != null) {
            mListener.updateDataSource(mItemList);
        }
    }

    /**
     * 删除列表中的Usb设备
     */
    private void removeDeviceItemFromList(UsbDevice device) {
        // USB items are matched by product name, and only the first match is removed per call.
        if (mItemList.isEmpty()) return;
        ListIterator<DeviceItem<?>> listIterator = mItemList.listIterator();
        DeviceItem<?> item;
        while (listIterator.hasNext()) {
            item = listIterator.next();
            if (item instanceof UsbDeviceItem) {
                if (Objects.equals(device.getProductName(), item.getDeviceName())) {
                    listIterator.remove();
                    break;
                }
            }
        }
    }

    private void startScanUsbDevice(Context context) {
        // Only attached devices whose product name equals the fixed string are added, each through
        // onUpdateUsbDevice.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Map<String, UsbDevice> deviceMap = usbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> deviceEntry : deviceMap.entrySet()) {
            UsbDevice usbDevice = deviceEntry.getValue();
            if (Objects.equals(usbDevice.getProductName(), "FiiO KA3")) {
                onUpdateUsbDevice(usbDevice, true);
            }
        }
    }

    /*
    BLE scan
     */
    private final BleController.BleDiscoveryCallback mBleDiscoveryCallback = new BleController.BleDiscoveryCallback() {
        @Override
        public void onDiscovery(BluetoothDevice device, int deviceType, String deviceName) {
            // The item takes its name from the device and its transport from device.getType().
            BluetoothItem item = new BluetoothItem(device.getName(), device,
                    device.getType(), deviceType);
            Log.i(TAG, "BLE onDiscovery: " + item);
            if (!mItemList.contains(item)) {
                mItemList.add(item);
            }
            // Added to the BLE list on every discovery, while the combined list skips items that
            // are already present.
            bleItemList.add(item);
            if (mListener != null) {
                mListener.updateDataSource(mItemList);
            }
        }

        @Override
        public void onDiscoveryFinish() {

        }
    };

    private void startScanLe(Context context) {
        // The discovery callback is registered before initial() installs the connect listener and
        // the scan starts.
        BleController.getInstance().addDiscoveryCallback(mBleDiscoveryCallback);
        BleController.getInstance().initial(context, mBleConnectListener).startScan();
    }

    private void stopScanLe() {
        // Removes the discovery callback first, then stops the scan.
        BleController.getInstance().removeDiscoveryCallback(mBleDiscoveryCallback);
        BleController.getInstance().stopScan();
    }

    /*
    BLE connect
     */
    private final BleConnectListener mBleConnectListener = new BleConnectListener() {
        @Override
        public void onConnected(BluetoothDevice device, int deviceType) {
            // The flag is set for any connected BLE device, but only type code 7 goes on to
            // finishConnectDevice and the listener's onConnectFinish.
            isConnecting = true;
            Log.i(TAG, "onConnected >> " + device.getName());
            if (deviceType == 7) {
                finishConnectDevice(device, 7, device.getName());
            }
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onConnectFailed() {
            // A failed BLE connection clears the active flag and reports the failure.
            isConnecting = false;
            if (mListener != null) {
                mListener.onConnectFailure();
            }
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            isConnecting = false;
            // Passing false marks the item disconnected without touching its recorded type or the
            // preferences.
            updateDevice(device, false, -1);
        }
    };

    private void connectBleDevice(BluetoothItem item) {
        // The result comes back asynchronously through mBleConnectListener.
        BleController.getInstance().connectDevice(item.getDevice(), item.getDeviceType());
    }
}
