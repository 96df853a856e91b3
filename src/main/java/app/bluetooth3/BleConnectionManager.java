/*
 * Tracks BLE and GATT-over-BR/EDR devices in a singleton whose per-device data sits in parallel
 * static lists, where a device's slot is its position in deviceInfos. getInstance creates the
 * lists, registers each device once and refreshes its SessionConfig. connect then opens a GATT
 * link and stores the gatt and the caller's Connection in that slot. Every lookup resolves the
 * slot again through indexOfDevice, and disconnect and handleDisconnect close the link, clear
 * slots and send state codes to the stored Connection.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.bluetooth2.BluetoothHelper;
import app.bluetooth2.CommonUtils;
import app.bluetooth2.PreferenceUtils;

import app.ota.usb.Connection;

import app.device2.HmDevice;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

import session.model.SessionConfig;



import app.gatt.GattCallbacks;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Keeps per-device BLE state in parallel static lists, where one index picks the same device in
 * each.
 */
public final class BleConnectionManager {

    /**
     * Assigned inside the class lock and read first without it; volatile lets the outer null check
     * in getInstance see the assigned manager.
     */
    public static volatile BleConnectionManager instance;
    public static ArrayList connectionInfos;
    public static ArrayList callbacks;
    public static ArrayList gatts;
    public static ArrayList characteristics;
    public static ArrayList queue;
    /**
     * Search list for indexOfDevice, so it fixes each device's slot in every other list; here it
     * only grows by add, or is replaced when the OTA auto-test preference resets all lists.
     */
    public static ArrayList deviceInfos;
    public static ArrayList cachedData;
    /**
     * Replaced by each getInstance call with a non-null context; getDevice, connect and the
     * preference lookups read it.
     */
    public static Context appContext;

    /**
     * The first call builds the manager, its GattCallbacks and all seven lists under the class
     * lock. A null context keeps the stored one, and a null connectionInfo or options only returns
     * the instance, which is how DeviceTransport calls it.
     */
    public static BleConnectionManager getInstance(Context context, SessionConfig connectionInfo) {
        if (instance == null) {
            synchronized (BleConnectionManager.class) {
                if (instance == null) {
                    BleConnectionManager manager = new BleConnectionManager();
                    manager.origin = BleConnectionManager.class.getSimpleName();
                    manager.interpolate = false;
                    manager.classes = new GattCallbacks(2, manager);
                    instance = manager;
                    connectionInfos = new ArrayList();
                    callbacks = new ArrayList();
                    gatts = new ArrayList();
                    characteristics = new ArrayList();
                    queue = new ArrayList();
                    deviceInfos = new ArrayList();
                    cachedData = new ArrayList();
                }
            }
        }

        if (context != null) {
            appContext = context;
        }

        if (connectionInfo != null && connectionInfo.options != null) {
            // A BLE header counts as known when its pid matches a stored pid, and a GATT BR/EDR
            // header when its macAddress matches; any other header never matches and adds a slot
            // on every call. Example: stored pid "X" and a BLE call with pid "X" stop the loop at
            // i = 0.
            boolean isNew = true;
            HmDevice bd = connectionInfo.options;
            for (int i = 0; i < deviceInfos.size(); i++) {
                HmDevice storedDevice = (HmDevice) deviceInfos.get(i);
                if (connectionInfo.header == DeviceProtocol.PROTOCOL_BLE &&
                        bd.pid != null && bd.pid.equals(storedDevice.pid)) {
                    isNew = false;
                    break;
                }
                if (connectionInfo.header == DeviceProtocol.PROTOCOL_GATT_BR_EDR &&
                        bd.macAddress != null && bd.macAddress.equals(storedDevice.macAddress)) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                // All seven lists grow together so indexes stay aligned; only the device and
                // config carry data, the other slots start null.
                deviceInfos.add(connectionInfo.options);
                connectionInfos.add(connectionInfo);
                gatts.add(null);
                callbacks.add(null);
                characteristics.add(null);
                queue.add(null);
                cachedData.add(null);
            }
        }

        if (connectionInfo != null && connectionInfo.options != null) {
            // Runs for new and known devices alike, so a known device gets its stored
            // SessionConfig overwritten while its gatt and callback stay. The slot is found
            // through getDevice, which keys on preferredProtocol rather than the header tested
            // above.
            CommonUtils.setAt(indexOfDevice(getDevice(connectionInfo.options)),
                    connectionInfos, connectionInfo);
        }

        return instance;
    }

    public static BluetoothDevice getDevice(HmDevice deviceInfo) {
        // BLE devices are addressed by pid, all others by macAddress, matching the choice
        // indexOfDevice compares against device.getAddress().
        String identifier = deviceInfo.preferredProtocol == DeviceProtocol.PROTOCOL_BLE ? deviceInfo.pid : deviceInfo.macAddress;
        return BluetoothHelper.getAdapter(appContext).getRemoteDevice(identifier);
    }

    public static HmDevice getDeviceInfo(BluetoothDevice device) {
        if (deviceInfos.size() < indexOfDevice(device)) {
            return null;
        }
        return (HmDevice) deviceInfos.get(indexOfDevice(device));
    }

    // returns 10000 when the device is not registered
    public static int indexOfDevice(BluetoothDevice device) {
        // Linear scan in slot order returning the first match; String.equals makes the address
        // comparison case-sensitive.
        for (int i = 0; i < deviceInfos.size(); i++) {
            HmDevice deviceInfo = (HmDevice) deviceInfos.get(i);
            String identifier = deviceInfo.preferredProtocol == DeviceProtocol.PROTOCOL_BLE ? deviceInfo.pid : deviceInfo.macAddress;
            if (identifier.equals(device.getAddress())) {
                return i;
            }
        }
        return 10000;
    }

    public static BluetoothGatt getGatt(BluetoothDevice device) {
        if (gatts.size() < indexOfDevice(device)) {
            return null;
        }
        return (BluetoothGatt) gatts.get(indexOfDevice(device));
    }

    public static Connection getCallback(BluetoothDevice device) {
        if (callbacks.size() < indexOfDevice(device)) {
            return null;
        }
        return (Connection) callbacks.get(indexOfDevice(device));
    }

    public static SessionConfig getConnectionInfo(BluetoothDevice device) {
        if (connectionInfos.size() < indexOfDevice(device)) {
            return null;
        }
        return (SessionConfig) connectionInfos.get(indexOfDevice(device));
    }

    public static BluetoothGattCharacteristic getCharacteristic(BluetoothDevice device) {
        if (characteristics.size() < indexOfDevice(device)) {
            return null;
        }
        return (BluetoothGattCharacteristic) characteristics.get(indexOfDevice(device));
    }

    /** classes holds the GATT callback; interpolate, once set, keeps a pending forced disconnect from running. */
    public Object classes;
    public boolean interpolate;
    public Object origin;
    public BleConnectionManager() {}

    public void closeConnection(HmDevice device) {
        disconnect(getDevice(device));
        handleDisconnect(getDevice(device), false);
    }

    /**
     * 断开连接
     */
    public void disconnect(BluetoothDevice device) {
        device.getAddress();
        BluetoothGatt gatt = getGatt(device);
        // close() after disconnect() releases the client, so this gatt cannot be reused and
        // connect must open a new one.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        // With this preference on (default false), the callback is sent 444 and every list is
        // replaced by an empty one, dropping all registered devices, not just this one, so each
        // must be registered again through getInstance.
        boolean otaAutoTest = (boolean) PreferenceUtils.get(
                appContext, "BES_BLE_OTA_AUTO_TEST", false);
        if (otaAutoTest) {
            Connection callback = getCallback(device);
            if (callback != null) {
                getDeviceInfo(device);
                callback.onStateChanged(444);
            }
            // clear all device slots
            connectionInfos = new ArrayList();
            callbacks = new ArrayList();
            gatts = new ArrayList();
            characteristics = new ArrayList();
            queue = new ArrayList();
            deviceInfos = new ArrayList();
            cachedData = new ArrayList();
            return;
        }
        // clear the slots of this device
        CommonUtils.clearAt(indexOfDevice(device), connectionInfos);
        CommonUtils.clearAt(indexOfDevice(device), gatts);
        CommonUtils.clearAt(indexOfDevice(device), characteristics);
        CommonUtils.clearAt(indexOfDevice(device), queue);
        Connection connection = getCallback(device);
        if (connection != null) {
            getDeviceInfo(device);
            connection.onStateChanged(444);
        }
    }

    public void handleDisconnect(BluetoothDevice device, boolean isGattError) {
        Objects.toString(device);

        // Handle callback notification
        Connection connection = getCallback(device);
        if (connection != null) {
            getDeviceInfo(device);
            // A GATT error only sends 666 to the callback; otherwise 444 is sent and disconnect
            // then closes the gatt and sends its own notice.
            int state = isGattError ? 666 : 444;
            connection.onStateChanged(state);
        }

        // Disconnect from the device if requested
        if (!isGattError) {
            disconnect(device);
        }
    }

    /**
     * Does nothing unless the device is given and a context is stored; the device should be
     * registered through getInstance, which also builds the GattCallbacks held in classes.
     */
    public void connect(Connection connection, HmDevice device) {
        if (device != null && appContext != null) {
            GattCallbacks gattCallback = (GattCallbacks) this.classes;
            BluetoothDevice bluetoothDevice = getDevice(device);
            // BR/EDR passes autoConnect true, so the stack keeps waiting for the device; the LE
            // paths connect directly with autoConnect false.
            boolean useBrEdr = device.preferredProtocol == DeviceProtocol.PROTOCOL_GATT_BR_EDR;
            BluetoothGatt gatt;
            if (useBrEdr) {
                gatt = bluetoothDevice.connectGatt(appContext, true, gattCallback, BluetoothDevice.TRANSPORT_BREDR);
            } else {
                // Defaults are BES_USE_NORMAL_CONNECT false and BES_USE_PHY_2M true, so with no
                // stored settings an adapter that supports LE 2M connects over LE asking for 2M
                // both in connectGatt and through setPreferredPhy; otherwise plain LE transport is
                // used.
                boolean useNormalConnect = (boolean) PreferenceUtils.get(
                        appContext, "BES_USE_NORMAL_CONNECT", false);
                boolean use2MPhy = (boolean) PreferenceUtils.get(
                        appContext, "BES_USE_PHY_2M", true);
                if (useNormalConnect) {
                    gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback);
                } else {
                    if (BluetoothHelper.getAdapter(appContext).isLe2MPhySupported()
                            && use2MPhy) {
                        gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK, null);
                        gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                    } else {
                        gatt = bluetoothDevice.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                    }
                }
            }
            // Store values
            CommonUtils.setAt(indexOfDevice(bluetoothDevice), gatts, gatt);
            CommonUtils.setAt(indexOfDevice(bluetoothDevice), callbacks, connection);
        }
    }
}
