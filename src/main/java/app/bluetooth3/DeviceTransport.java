/*
 * Routes pending-data reads, callback registration and writes by protocol: BLE and GATT BR/EDR go
 * to BleConnectionManager's slot lists, SPP goes to OpenHelperDelegate, and USB writes go to
 * BesHostApi's bulk endpoint. All three methods hold the one static lock for their work, so calls
 * through this class run one at a time. Each branch first calls the matching getInstance so its
 * static state exists before use.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.bluetooth2.CommonUtils;

import app.ota.usb.Connection;

import com.telrizo.controlmoduel.model.btr11.ota.bes.sdk.utils.DeviceProtocol;

public abstract class DeviceTransport {

    public static final Object lock = new Object();
    /**
     * 读取未读完的连续流/分包数据
     */
    public static byte[] getPendingData(Context context, DeviceProtocol protocolType, BluetoothDevice device) {
        synchronized (lock) {
            if (protocolType == DeviceProtocol.PROTOCOL_BLE || protocolType == DeviceProtocol.PROTOCOL_GATT_BR_EDR) {
                // Passing null only creates the lists and stores the context; no device is
                // registered here.
                BleConnectionManager.getInstance(context, null);
                byte[] data = null;
                // indexOfDevice gives 10000 for an unregistered device; data is read only when the
                // list has more entries than that index.
                if (BleConnectionManager.cachedData.size() > BleConnectionManager.indexOfDevice(device)) {
                    data = (byte[]) BleConnectionManager.cachedData.get(BleConnectionManager.indexOfDevice(device));
                }
                return data;
            } else if (protocolType == DeviceProtocol.PROTOCOL_SPP) {
                OpenHelperDelegate.getInstance(context, null);
                return OpenHelperDelegate.getPendingData(device);
            } else {
                // For USB or any other protocol the result is an empty array, while the BLE branch
                // returns null when the slot holds nothing.
                return new byte[0];
            }
        }
    }
    /**
     * 注册回调
     */
    public static void registerCallback(Context context, DeviceProtocol protocolType,
                                        Connection callback, BluetoothDevice device) {
        synchronized (lock) {
            if (protocolType == DeviceProtocol.PROTOCOL_BLE || protocolType == DeviceProtocol.PROTOCOL_GATT_BR_EDR) {
                BleConnectionManager.getInstance(context, null);
                // An unregistered device gets index 10000 from indexOfDevice.
                CommonUtils.setAt(BleConnectionManager.indexOfDevice(device),
                        BleConnectionManager.callbacks, callback);
            } else if (protocolType == DeviceProtocol.PROTOCOL_SPP) {
                OpenHelperDelegate.getInstance(context, null);
                CommonUtils.setAt(OpenHelperDelegate.indexOfDevice(device), OpenHelperDelegate.callbacks, callback);
            }
        }
    }
    /**
     * 物理发送数据
     */
    public static boolean writeData(Context context, DeviceProtocol protocolType,
                                    byte[] data, BluetoothDevice device) {
        // Checked before taking the lock, so a null context returns false at once.
        if (context == null) {
            return false;
        }
        synchronized (lock) {
            if (protocolType == DeviceProtocol.PROTOCOL_BLE || protocolType == DeviceProtocol.PROTOCOL_GATT_BR_EDR) {
                BleConnectionManager.getInstance(context, null);
                CommonUtils.toHexString(data);
                device.getAddress();
                BluetoothGatt gatt = BleConnectionManager.getGatt(device);
                BluetoothGattCharacteristic characteristic = BleConnectionManager.getCharacteristic(device);
                // Returns false until both a gatt and a characteristic are stored in the device's
                // slot; otherwise the result is whether Android queued the characteristic write.
                if (gatt != null && characteristic != null) {
                    characteristic.setValue(data);
                    boolean result = gatt.writeCharacteristic(characteristic);
                    device.getAddress();
                    return result;
                }
                return false;
            } else if (protocolType == DeviceProtocol.PROTOCOL_SPP) {
                OpenHelperDelegate openHelper = OpenHelperDelegate.getInstance(context, null);
                return openHelper.write(data);
            } else if (protocolType == DeviceProtocol.PROTOCOL_USB) {
                BesHostApi.getInstance(context);
                // Bulk transfer with a 100 ms timeout; bulkTransfer returns the byte count or a
                // negative value, so any positive count counts as success.
                return BesHostApi.connection.bulkTransfer(BesHostApi.bulkOutEndpoint, data, data.length, 100) > 0;
            }
        }

        return false;
    }
}
