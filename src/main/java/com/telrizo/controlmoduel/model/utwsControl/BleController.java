/*
 * Scans for BLE peripherals, sorts each advertisement into an integer device type by its
 * manufacturer data, connects, and then sends writes and receives notifications through the
 * FastBle BleManager singleton. Type 7 uses one fixed service with a write and a notify
 * characteristic and is reported connected as soon as the link is up. Every other type stays
 * CONNECTING until the GAIA service has been checked and its response notification enabled, which
 * completes in onGattReady. The singleton holds the connected device, its GATT, type and state;
 * the connect callbacks set and clear these, and the write and notify methods read them, so those
 * methods belong after onConnectSuccess. All notification data goes to one shared
 * BleValueChangedListener list, and scan results go to the registered BleDiscoveryCallback
 * instances.
 */
package com.telrizo.controlmoduel.model.utwsControl;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.telrizo.controlmoduel.ota.gatt.Characteristics;
import com.telrizo.controlmoduel.ota.gatt.GATTServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Used through getInstance, so its fields are shared by every caller and by every BleManager
 * callback it registers.
 */
public class BleController {
    private static BleController mBleController;
    private static final String TAG = BleController.class.getSimpleName();
    private static final boolean DEBUG = true;
    private Context mContext;
    private BluetoothGatt mGatt;
    private BleDevice mConnectDevice;
    /**
     * Type code given to connectDevice for the current link; set to -1 after a failed or dropped
     * connection.
     */
    private int mDeviceType;
    private BleConnectListener mConnectListener;
    private List<BleDiscoveryCallback> mDiscoveryCallbacks;
    /**
     * Holds one of the State values. CONNECTING also covers the GAIA setup phase after the link is
     * up, which is why bondStateChange and checkConnectedDevice read it.
     */
    private int state = State.DISCONNECTED;
    /**
     * Set from the onScanStarted result and cleared in onScanFinished; startScan reads it to
     * cancel a running scan first.
     */
    private boolean isBleScanning;
    /**
     * Service and characteristics used by write, initNotify and removeNotify, so notifications on
     * them are enabled only on the type 7 path.
     */
    private UUID serviceUUID = UUID.fromString("00001C00-D102-11E1-9B23-000EFB0000A9");
    private UUID notifyUUID = UUID.fromString("00001C0F-D102-11E1-9B23-000EFB0000A9");
    private UUID writeUUID = UUID.fromString("00001C01-D102-11E1-9B23-000EFB0000A9");
    //----------- RWCP ------------//
    private UUID gaiaServiceUUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    /**
     * Used by writeGaia, which addresses the command endpoint by this fixed UUID instead of going
     * through mGattServices.
     */
    private UUID commandEndpointUUID = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    /**
     * Used by initGaiaNotify and removeGaiaNotify.
     */
    private UUID responseUUID = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    private UUID dataEndpointUUID = UUID.fromString("00001103-d102-11e1-9b23-00025b00a5a5");
    /**
     * Filled from the live GATT by setSupportedGattServices in initRWCP and initGaiaDevice. The
     * OTA send and notify methods take their characteristics from it, so one of those two calls
     * must come first.
     */
    private final GATTServices mGattServices;

    //----------- RWCP ------------//

    private static final int DATA_TYPE_FLAGS = 0x01;

    // Local Name
    private static final int DATA_TYPE_LOCAL_NAME_SHORT = 0x08;

    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;

    // Service Data
    private static final int DATA_TYPE_SERVICE_DATA_16_BIT = 0x16;

    private static final int DATA_TYPE_SERVICE_DATA_32_BIT = 0x20;

    private static final int DATA_TYPE_SERVICE_DATA_128_BIT = 0x21;

    // Service UUID
    /**
     * Incomplete List of 16-bit Service Class UUIDs.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0x02;

    /**
     * Complete List of 16-bit Service Class UUIDs.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;

    /**
     * Incomplete List of 32-bit Service Class UUIDs.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL = 0x04;

    /**
     * Complete List of 32-bit Service Class UUIDs.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE = 0x05;

    /**
     * Incomplete List of 128-bit Service Class UUIDs.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 0x06;

    /**
     * Complete List of 128-bit Service Class UUIDs.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 0x07;

    // Other
    private static final int DATA_TYPE_TX_POWER_LEVEL = 0x0A;

    /**
     * These are Bluetooth advertising data type codes that parseFromBytes switches on.
     * Manufacturer data is the only kind it keeps; the others are read and discarded or just
     * skipped.
     */
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * Created lazily; synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized BleController getInstance() {
        if (mBleController == null) {
            mBleController = new BleController();
        }
        return mBleController;
    }

    /**
     * The listener lists are created here, so callbacks can be added or removed before initial is
     * called.
     */
    public BleController() {
        mDiscoveryCallbacks = new ArrayList<>();
        mValueListenerList = new ArrayList<>();
        mGattServices = new GATTServices();
    }

    /**
     * Only the first call stores the context, initialises BleManager and applies initConfigure;
     * later calls only replace the connect listener. The application context is cast to
     * Application, so it must be one. Returns this for chaining.
     */
    public BleController initial(Context context, BleConnectListener listener) {
        mConnectListener = listener;
        if (mContext == null) {
            mContext = context.getApplicationContext();
            BleManager.getInstance().init((Application) mContext);
            initConfigure();
        }
        return this;
    }

    /**
     * Installs a default-built rule, which replaces the rule set by initConfigure, including its
     * 20000 ms scan timeout.
     */
    public void startScan() {
        startScan(new BleScanRuleConfig.Builder().build());
    }

    public void startScan(final BleScanRuleConfig ruleConfig) {
        // Cancels a running scan before starting a new one, so only the newest scan feeds the
        // discovery callbacks.
        if (isBleScanning) {
            //重复操作
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().initScanRule(ruleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // The flag follows the library's report of whether the scan actually started.
                isBleScanning = success;
            }

            @Override
            public void onScanning(BleDevice result) {
                String deviceName = result.getName();
                if (deviceName != null && !TextUtils.isEmpty(deviceName) && DEBUG) {
                    Log.d(TAG, "##onScanning deviceName : " + deviceName + " >> RSSI " + result.getRssi());
                }

                // RSSI is passed on as a decimal string, for example -67 becomes "-67".
                String rssi = String.valueOf(result.getRssi());
                if (mDiscoveryCallbacks != null && !mDiscoveryCallbacks.isEmpty()) {
                    // The checks run in this order and the first match wins; each one parses the
                    // scan record again. isUTWS3 looks for its substring anywhere in the entry,
                    // while the others test only the leading byte, so a record matching both the
                    // substring and a prefix is reported as type 7. Devices with no name, or with
                    // no match, are not reported.
                    if (result.getName() != null && isUTWS3(result.getScanRecord())) {
                        for (BleDiscoveryCallback callback : mDiscoveryCallbacks) {
                            callback.onDiscovery(result.getDevice(), 7, rssi);
                        }
                    } else if (result.getName() != null && isBTA30(result.getScanRecord())) {
                        for (BleDiscoveryCallback callback : mDiscoveryCallbacks) {
                            callback.onDiscovery(result.getDevice(), 9, rssi);
                        }
                    } else if (result.getName() != null && isBTA30PRO(result.getScanRecord())) {
                        for (BleDiscoveryCallback callback : mDiscoveryCallbacks) {
                            callback.onDiscovery(result.getDevice(), 17, rssi);
                        }
                    } else if (result.getName() != null && isK9ProEss(result.getScanRecord())) {
                        for (BleDiscoveryCallback callback : mDiscoveryCallbacks) {
                            callback.onDiscovery(result.getDevice(), 15, rssi);
                        }
                    } else if (result.getName() != null && isK9Pro(result.getScanRecord())) {
                        for (BleDiscoveryCallback callback : mDiscoveryCallbacks) {
                            callback.onDiscovery(result.getDevice(), 12, rssi);
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Clears the flag and tells every registered callback that this scan is over.
                isBleScanning = false;
                if (mDiscoveryCallbacks != null && !mDiscoveryCallbacks.isEmpty()) {
                    for (BleDiscoveryCallback callback : mDiscoveryCallbacks) {
                        callback.onDiscoveryFinish();
                    }
                }
            }
        });
    }

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * deviceType is the code given by onDiscovery. It decides whether the link finishes at once
     * (7) or goes through GAIA setup, and it also picks which notification removeNotify or
     * removeGaiaNotify stops on disconnect.
     */
    public void connectDevice(BluetoothDevice device, final int deviceType) {
        if (device == null) {
            Log.e(TAG, "connectDevice: device is null !");
            return;
        }
        // When the stored device is the same one, no new connection is made and connected is
        // reported at once; mDeviceType keeps its old value even if a different type is passed.
        if (mConnectDevice != null && device.equals(mConnectDevice.getDevice())) {
            setState(State.CONNECTED);
            if (mConnectListener != null) {
                mConnectListener.onConnected(device, deviceType);
            }
            return;
        }
        // Stops scanning before the connect request.
        stopScan();

        // True only when a different, named device is fully connected. In that case it is
        // disconnected first, and its own onDisConnected callback later clears the stored fields.
        boolean needDisconnect = checkConnectedDevice(device);
        if (needDisconnect) {
            Log.e(TAG, "before connect new device , disconnect elder device first!");
            disconnect();
        }

        // Connects by address; the anonymous callback keeps the deviceType given here for use in
        // later events.
        BleManager.getInstance().connect(device.getAddress(), new BleGattCallback() {
            @Override
            public void onStartConnect() {
                setState(State.CONNECTING);
                if (mConnectListener != null) {
                    mConnectListener.onConnecting();
                }
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // On failure both onConnectFailed and onDisconnected are sent, and the stored
                // device and type are cleared so a retry starts fresh.
                setState(State.DISCONNECTED);
                if (mConnectListener != null) {
                    mConnectListener.onConnectFailed();
                    mConnectListener.onDisconnected(bleDevice.getDevice());
                }
                mConnectDevice = null;
                mDeviceType = -1;
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onConnectSuccess: BLE : " + bleDevice);
                // The device, type and GATT are stored before going on, because initNotify and
                // initGaiaDevice read mConnectDevice and mGatt.
                mConnectDevice = bleDevice;
                // The connected device is also stored in BleConfig's connectedDevice field.
                ble.BleConfig.getInstance().connectedDevice = bleDevice;
                mDeviceType = deviceType;
                mGatt = gatt;
                // Type 7 is reported connected at once and subscribes to notifyUUID. Other types
                // stay CONNECTING until onGattReady reports them.
                if (deviceType == 7) {
                    setState(State.CONNECTED);
                    if (mConnectListener != null) {
                        mConnectListener.onConnected(bleDevice.getDevice(), deviceType);
                    }
                    initNotify();
                } else {
                    setState(State.CONNECTING);//未完成初始化前 设置为CONNECTING
                    initGaiaDevice(bleDevice, deviceType);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt,
                                       int status) {
                setState(State.DISCONNECTED);
                if (mConnectListener != null) {
                    mConnectListener.onDisconnected(bleDevice.getDevice());
                }
                // Picks which notification to stop from the captured deviceType, not from
                // mDeviceType. This runs before mConnectDevice is cleared because stopNotify needs
                // the device.
                if (deviceType == 7) {
                    removeNotify();
                } else {
                    removeGaiaNotify();
                }
                mConnectDevice = null;
                mDeviceType = -1;
                mGatt = null;
            }
        });
    }

    /**
     * Sets only DISCONNECTING here; DISCONNECTED and the clearing of the fields come from the
     * onDisConnected callback.
     */
    public void disconnect() {
        setState(State.DISCONNECTING);
        BleManager.getInstance().disconnect(mConnectDevice);
    }

    public BluetoothDevice getConnectDevice() {
        return mConnectDevice != null ? mConnectDevice.getDevice() : null;
    }

    /**
     * Always targets serviceUUID and writeUUID on the stored device. Success is only logged, and
     * failures are not reported to any caller.
     */
    public void write(final byte[] bytes) {
        BleManager.getInstance().write(
                mConnectDevice,
                serviceUUID.toString(),
                writeUUID.toString(),
                bytes,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.i(TAG, "onWriteSuccess: current : " + current + " total : " + total);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                }
        );
    }

    /**
     * Logs the outgoing bytes as hex, then writes them to the GAIA command endpoint by its fixed
     * UUID; the outcome is only logged.
     */
    public void writeGaia(final byte[] bytes) {
        Log.i(TAG, "writeGaia: >> " + HexUtils.bytesToHexString(bytes));
        BleManager.getInstance().write(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                commandEndpointUUID.toString(),
                bytes,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.i(TAG, "onWriteSuccess: current : " + current + " total : " + total);
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "onWriteFailure: " + exception);
                    }
                }
        );
    }

    /**
     * Shared by all four notification callbacks, so a listener receives raw bytes without learning
     * which characteristic they came from.
     */
    private List<BleValueChangedListener> mValueListenerList;

    /**
     * Duplicates are ignored; contains compares with equals.
     */
    public void addBleValueChangedListener(BleValueChangedListener valueChangedListener) {
        if (!mValueListenerList.contains(valueChangedListener)) {
            mValueListenerList.add(valueChangedListener);
        }
    }

    public void removeBleValueChangedListener(BleValueChangedListener valueChangedListener) {
        mValueListenerList.remove(valueChangedListener);
    }

    public void removeDiscoveryCallback(BleDiscoveryCallback callback) {
        mDiscoveryCallbacks.remove(callback);
    }

    public void addDiscoveryCallback(BleDiscoveryCallback callback) {
        if (!mDiscoveryCallbacks.contains(callback)) {
            mDiscoveryCallbacks.add(callback);
        }
    }

    /**
     * The only place that changes state.
     */
    private void setState(int state) {
        this.state = state;
    }

    /**
     * Needs mGatt from a finished onConnectSuccess. It refreshes mGattServices from the live
     * services, logs each service and characteristic UUID, then subscribes to the GAIA response
     * characteristic.
     */
    public void initRWCP() {
        mGattServices.setSupportedGattServices(mGatt.getServices());
        Log.i(TAG, "initRWCP: isGattServiceSupport : " + mGattServices.gattServiceGaia.isSupported());
        for (BluetoothGattService service : mGatt.getServices()) {
            Log.i(TAG, "initRWCP: service : " + service.getUuid().toString());
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                Log.i(TAG, "         characteristic : " + characteristic.getUuid().toString());
            }
        }
        initOTAGaiaResponseNotify();
    }

    /**
     * command
     */
    public boolean sendOTAGaiaCommandEndpoint(byte[] data) {
        // Returns false only when the command characteristic is unavailable. True means the write
        // was handed to BleManager, not that it was delivered; the result is only logged.
        if (!mGattServices.gattServiceGaia.isCharacteristicGaiaCommandAvailable()) {
            Log.w(TAG, "Attempt to send data over CHARACTERISTIC_CSR_GAIA_COMMAND_ENDPOINT failed: " +
                    "characteristic not available.");
            return false;
        }
        BluetoothGattCharacteristic characteristic = mGattServices.gattServiceGaia.
                getGaiaCommandCharacteristic();

        BleManager.getInstance().write(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                characteristic.getUuid().toString(),
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.i(TAG, "sendOTAGaiaCommandEndpoint onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "sendOTAGaiaCommandEndpoint onWriteFailure: " + exception.toString());
                    }
                }
        );

        return true;
    }

    /**
     * data
     */
    public boolean sendOTAGaiaDataEndpoint(byte[] data) {
        // Same contract as the command variant, but an unavailable characteristic returns false
        // without logging.
        if (!mGattServices.gattServiceGaia.isCharacteristicGaiaDataAvailable()) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = mGattServices.gattServiceGaia.
                getGaiaDataCharacteristic();

        BleManager.getInstance().write(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                characteristic.getUuid().toString(),
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.i(TAG, "sendOTAGaiaDataEndpoint onWriteSuccess: ");
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.e(TAG, "sendOTAGaiaDataEndpoint onWriteFailure: " + exception.toString());
                    }
                }
        );

        return true;
    }

    /**
     * Enable the data notification for GATT Server GAIA events update of the CSR_GAIA_DATA_ENDPOINT characteristic.
     */
    public void initOTAGaiaDataNotify() {
        // Takes the data characteristic from mGattServices, so initRWCP or initGaiaDevice must
        // have filled it. Incoming bytes go to the same listener list as every other notification.
        BluetoothGattCharacteristic characteristic = mGattServices.gattServiceGaia.
                getGaiaDataCharacteristic();

        BleManager.getInstance().notify(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // 打开通知操作成功
                        Log.i(TAG, "Gaia Data notify onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // 打开通知操作失败
                        Log.i(TAG, "Gaia data notify onNotifyFailure: " + exception.toString());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 打开通知后，设备Characteristic发生改变
                        Log.i(TAG, "Gaia data Notify onCharacteristicChanged: " + HexUtils.bytesToHexString(data));
                        for (BleValueChangedListener listener : mValueListenerList) {
                            listener.onValueChanged(data);
                        }
                    }
                }
        );
    }

    /**
     * Called by initRWCP after mGattServices has been refreshed. It subscribes to the response
     * characteristic that mGattServices reports, rather than to the fixed responseUUID.
     */
    private void initOTAGaiaResponseNotify() {
        BluetoothGattCharacteristic characteristic = mGattServices.gattServiceGaia.
                getGaiaResponseCharacteristic();

        BleManager.getInstance().notify(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // 打开通知操作成功
                        Log.i(TAG, "Gaia Response notify onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // 打开通知操作失败
                        Log.i(TAG, "Gaia Response notify onNotifyFailure: " + exception.toString());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 打开通知后，设备Characteristic发生改变
                        Log.i(TAG, "Gaia Response Notify onCharacteristicChanged: " + HexUtils.bytesToHexString(data));
                        for (BleValueChangedListener listener : mValueListenerList) {
                            listener.onValueChanged(data);
                        }
                    }
                }
        );
    }


    /**
     * One reconnect attempt after 5000 ms, a 10000 ms connect timeout, a 5000 ms timeout for each
     * operation, and a 20000 ms scan timeout that the no-arg startScan later replaces.
     */
    private void initConfigure() {
        BleManager.getInstance().enableLog(false)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(10000)
                .setOperateTimeout(5000);

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)             // 连接时的autoConnect参数
                .setScanTimeOut(20000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Subscription for the type 7 path, set up straight after onConnectSuccess.
     */
    private void initNotify() {
        BleManager.getInstance().notify(
                mConnectDevice,
                serviceUUID.toString(),
                notifyUUID.toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // 打开通知操作成功
                        Log.i(TAG, "onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // 打开通知操作失败
                        Log.i(TAG, "onNotifyFailure: " + exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 打开通知后，设备Characteristic发生改变
                        Log.i(TAG, "onCharacteristicChanged: " + HexUtils.bytesToHexString(data));
                        for (BleValueChangedListener listener : mValueListenerList) {
                            listener.onValueChanged(data);
                        }
                    }
                }
        );
    }

    /**
     * Must run while mConnectDevice is still set; the disconnect callback calls it before clearing
     * the field.
     */
    private void removeNotify() {
        BleManager.getInstance().stopNotify(
                mConnectDevice,
                serviceUUID.toString(),
                notifyUUID.toString()
        );
    }

    /**
     * Subscribes by the fixed responseUUID; reached through onGattReady once GAIA setup has passed
     * its checks.
     */
    private void initGaiaNotify() {

        BleManager.getInstance().notify(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                responseUUID.toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // 打开通知操作成功
                        Log.i(TAG, "Gaia onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // 打开通知操作失败
                        Log.i(TAG, "onNotifyFailure: " + exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // 打开通知后，设备Characteristic发生改变
                        Log.i(TAG, "Gaia onCharacteristicChanged: " + HexUtils.bytesToHexString(data));
                        for (BleValueChangedListener listener : mValueListenerList) {
                            listener.onValueChanged(data);
                        }
                    }
                }
        );
    }

    private void removeGaiaNotify() {
        BleManager.getInstance().stopNotify(
                mConnectDevice,
                gaiaServiceUUID.toString(),
                responseUUID.toString()
        );
    }

    /**
     * Non-7 setup: it publishes the services, and if GAIA is missing it goes straight to
     * onGattReady. Otherwise it starts a read of the GAIA data characteristic.
     */
    private void initGaiaDevice(BleDevice bleDevice, int deviceType) {
        mGattServices.setSupportedGattServices(mGatt.getServices());
        if (!mGattServices.gattServiceGaia.isSupported()) {
            onGattReady(bleDevice, deviceType);
            Log.i(TAG, "initGaiaDevice: auto go to initGaiaNotify");
            return;
        }
        //get characteristic id from GaiaService
        BluetoothGattCharacteristic characteristic = mGattServices.gattServiceGaia.getGaiaDataCharacteristic();
        // On true the state stays CONNECTING. In this class, the only later route to onGattReady
        // is bondStateChange reporting BOND_BONDED for this device.
        boolean done = mGatt.readCharacteristic(characteristic);
        Log.i(TAG, "initGaiaDevice: >>> done : " + done);
        // If the read cannot be started, the state becomes DISCONNECTED and onConnectFailed is
        // sent without calling disconnect; mConnectDevice and mGatt keep their values.
        if (!done) {
            setState(State.DISCONNECTED);
            if (mConnectListener != null) {
                mConnectListener.onConnectFailed();
            }
        }
    }

    /**
     * Reports CONNECTED only when GAIA is supported and the response characteristic has a client
     * configuration descriptor. Otherwise the state is left as it was and no listener is called.
     */
    private void onGattReady(BleDevice bleDevice, int deviceType) {
        BluetoothGattCharacteristic charact = mGattServices.gattServiceGaia.getGaiaResponseCharacteristic();
        // Enable the notification for GATT Server GAIA events update of the CSR_GAIA_RESPONSE_ENDPOINT characteristic.
        BluetoothGattDescriptor descriptor = charact.getDescriptor(Characteristics.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            Log.w(TAG, "request characteristic notification not initiated: no CLIENT_CHARACTERISTIC_CONFIGURATION descriptor.");
            return;
        }
        // Check that characteristic from GaiaService is supported.
        if (mGattServices.gattServiceGaia.isSupported()) {
            // Registers the BleManager notify callback and also writes the notification-enable
            // value to the descriptor directly. The library notify writes the same value, so the
            // direct write may be refused as busy and does not decide the connected report.
            initGaiaNotify();
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            boolean done = mGatt.writeDescriptor(descriptor);
            Log.i(TAG, "initGaiaDevice: auto go to initGaiaNotify, direct write : " + done);
            setState(State.CONNECTED);
            if (mConnectListener != null) {
                mConnectListener.onConnected(bleDevice.getDevice(), deviceType);
            }
        }
    }

    /**
     * Acts only when the address matches the connected device, the bond state is BOND_BONDED and
     * setup is still CONNECTING; every other combination does nothing.
     */
    public void bondStateChange(final BluetoothDevice device, int bond) {
        if (device == null || mConnectDevice == null) return;
        if (device.getAddress().equals(mConnectDevice.getDevice().getAddress())) {
            switch (bond) {
                case BluetoothDevice.BOND_BONDED:
                    if (state == State.CONNECTING) {
                        onGattReady(mConnectDevice, mDeviceType);
                    }
                    break;
                case BluetoothDevice.BOND_NONE:
                    break;
                case BluetoothDevice.BOND_BONDING:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For example, if A is connected and B is requested, the result is true when B has a name. It
     * is false when B has no name, when A is still only CONNECTING, or when B has A's address.
     */
    private boolean checkConnectedDevice(BluetoothDevice device) {
        return mConnectDevice != null && state == State.CONNECTED
                && device.getName() != null && !device.getAddress().equals(mConnectDevice.getDevice().getAddress());
    }


    /**
     * Reads the first manufacturer entry, which has the lowest manufacturer id because SparseArray
     * keeps its keys sorted. That entry is hex-encoded and searched for the substring. A null
     * record, an empty map or any parse failure ends in false.
     */
    public static boolean isUTWS3(final byte[] scanRecord) {
        try {
            SparseArray<byte[]> map = parseFromBytes(scanRecord);
            if (map != null && map.valueAt(0) != null) {
                String manufacturerData = HexUtils.bytesToHexString(map.valueAt(0));
                Log.i(TAG, "isUTWS3: " + manufacturerData);
                return manufacturerData != null && manufacturerData.contains("04a5b1");
            }
        } catch (Exception e) {
            Log.e(TAG, "isUTWS3 exception : " + e.getClass());
        }

        return false;
    }

    /**
     * Same lookup as isUTWS3, but it only compares the first two hex characters, the leading data
     * byte, against the prefix.
     */
    private boolean isBTA30(byte[] scanRecord) {
        try {
            SparseArray<byte[]> map = parseFromBytes(scanRecord);
            if (map != null && map.valueAt(0) != null) {
                String manufacturerData = HexUtils.bytesToHexString(map.valueAt(0));
                Log.i(TAG, "isBTA30: " + manufacturerData);
                return manufacturerData != null && manufacturerData.startsWith("d4");
            }
        } catch (Exception e) {
            Log.e(TAG, "isBTA30 exception : " + e.getClass());
        }

        return false;
    }

    private boolean isBTA30PRO(byte[] scanRecord) {
        try {
            SparseArray<byte[]> map = parseFromBytes(scanRecord);
            if (map != null && map.valueAt(0) != null) {
                String manufacturerData = HexUtils.bytesToHexString(map.valueAt(0));
                Log.i(TAG, "isBTA30Pro: " + manufacturerData);
                return manufacturerData != null && manufacturerData.startsWith("db");
            }
        } catch (Exception e) {
            Log.e(TAG, "isBTA30Pro exception : " + e.getClass());
        }

        return false;
    }

    private boolean isK9Pro(byte[] scanRecord) {
        try {
            SparseArray<byte[]> map = parseFromBytes(scanRecord);
            if (map != null && map.valueAt(0) != null) {
                String manufacturerData = HexUtils.bytesToHexString(map.valueAt(0));
                Log.i(TAG, "isK9PRO: " + manufacturerData);
                return manufacturerData != null && manufacturerData.startsWith("d9");
            }
        } catch (Exception e) {
            Log.e(TAG, "isK9Pro exception : " + e.getClass());
        }

        return false;
    }

    private boolean isK9ProEss(byte[] scanRecord) {
        try {
            SparseArray<byte[]> map = parseFromBytes(scanRecord);
            if (map != null && map.valueAt(0) != null) {
                String manufacturerData = HexUtils.bytesToHexString(map.valueAt(0));
                Log.i(TAG, "isK9ProEss: " + manufacturerData);
                return manufacturerData != null && manufacturerData.startsWith("dd");
            }
        } catch (Exception e) {
            Log.e(TAG, "isK9ProEss exception : " + e.getClass());
        }

        return false;
    }

    /**
     * For an entry starting with the d9 prefix, returns the hex after its first byte; for example
     * "d9a1b2" gives "a1b2". Any other entry, or a failure, gives null.
     */
    private String getK9RecordAddress(byte[] scanRecord) {
        String address = null;
        try {
            SparseArray<byte[]> map = parseFromBytes(scanRecord);
            if (map != null && map.valueAt(0) != null) {
                String manufacturerData = HexUtils.bytesToHexString(map.valueAt(0));
                Log.i(TAG, "checkk9pro: " + manufacturerData);
                if (manufacturerData != null && manufacturerData.startsWith("d9")) {
                    return manufacturerData.substring(2);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isK9pro exception : " + e.getClass());
        }

        return address;
    }

    /**
     * Returns null for a null record. Otherwise it returns manufacturer data keyed by manufacturer
     * id, and every other structure is skipped. For example, bytes 02 01 06 05 FF 34 12 AB CD 00
     * give one entry, key 0x1234 (4660) with value AB CD, and parsing stops at the 00 length. A
     * malformed record returns whatever entries were read before the error.
     */
    public static SparseArray<byte[]> parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        int currentPos = 0;
        List<UUID> serviceUuids = new ArrayList<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        Map<ParcelUuid, byte[]> serviceData = new ArrayMap<ParcelUuid, byte[]>();

        try {
            while (currentPos < scanRecord.length) {
                // length is unsigned int.
                int length = scanRecord[currentPos++] & 0xFF;
                // A zero length byte marks the end of the significant data, so any padding after
                // it is never read.
                if (length == 0) {
                    break;
                }
                // Note the length includes the length of the field type itself.
                int dataLength = length - 1;
                // fieldType is unsigned int.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                switch (fieldType) {
                    case DATA_TYPE_FLAGS:
                        // Flags, TX power and the local name are read but not kept.
                        int flags = scanRecord[currentPos] & 0xFF;
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                        break;
                    case DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE:
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL:
                    case DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE:
                        break;
                    case DATA_TYPE_SERVICE_DATA_16_BIT:
                    case DATA_TYPE_SERVICE_DATA_32_BIT:
                    case DATA_TYPE_SERVICE_DATA_128_BIT:

                        break;
                    case DATA_TYPE_TX_POWER_LEVEL:
                        int txPowerLevel = scanRecord[currentPos];
                        break;
                    case DATA_TYPE_LOCAL_NAME_SHORT:
                    case DATA_TYPE_LOCAL_NAME_COMPLETE:
                        String localName = new String(
                                extractBytes(scanRecord, currentPos, dataLength));
                        break;
                    case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                        // The first two bytes of the manufacturer specific data are
                        // manufacturer ids in little endian.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) +
                                (scanRecord[currentPos] & 0xFF);
                        // dataLength - 2 removes the two id bytes; in the example, dataLength is
                        // 4, so two data bytes are copied.
                        byte[] dataBytes = extractBytes(scanRecord, currentPos + 2,
                                dataLength - 2);
                        Log.i(TAG, "parseFromBytes: id : " + manufacturerId + " dataBytes : " + HexUtils.bytesToHexString(dataBytes));

                        // A second structure with the same manufacturer id overwrites the first.
                        manufacturerData.put(manufacturerId, dataBytes);
                        break;
                }
                // Move the pointer to the end of this structure.
                currentPos += dataLength;
            }

            if (!serviceUuids.isEmpty()) {
            }
        } catch (Exception e) {
            // Reached when a structure claims more bytes than remain, for example a length of 10
            // with only 3 bytes left, which makes extractBytes throw; the entries found so far are
            // still returned.
            Log.e(TAG, "unable to parse scan record: " + Arrays.toString(scanRecord));
        }
        return manufacturerData;
    }

    /**
     * Extract bytes from a byte array.
     *
     * @param scanRecord  The source array.
     * @param start       Start index of extraction.
     * @param length      Length of extraction.
     * @return Extracted bytes.
     */
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        // Throws for a negative length or a range past the end of the array; parseFromBytes
        // catches both.
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }


    /**
     * Connection states kept in the state field.
     */
    public interface State {
        int DISCONNECTED = 0x00;
        int CONNECTING = 0x01;
        int CONNECTED = 0x02;
        int DISCONNECTING = 0x03;
    }

    /**
     * onDiscovery is called for each advertisement that matches a known type; onDiscoveryFinish is
     * called when the library reports that the scan has finished.
     */
    public interface BleDiscoveryCallback {
        void onDiscovery(BluetoothDevice device, int deviceType, String rssi);

        void onDiscoveryFinish();
    }
}
