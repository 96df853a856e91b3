/*
 * Waits for the BLE scan to finish, then picks from the collected items and completes with one
 * item or null. Only items with device type 7 whose name ends in the same side suffix as the
 * stored device name are candidates. When there are several, they are compared in pairs with
 * findClosestBleDevice.
 */
package com.telrizo.controlmoduel.connect.request;

import com.telrizo.controlmoduel.bluetooth.bean.BluetoothItem;
import com.telrizo.controlmoduel.database.entity.Device;

import java.util.List;

public class Utws3DiscoveryRequest extends BleDeviceDiscoveryRequest {
    private static final String  TAG ="Utws3DiscoveryRequest";
    public Utws3DiscoveryRequest(Device device, RequestListener<BluetoothItem, Void, String> listener) {
        super(device, listener);
    }
    private void startConnect(List<BluetoothItem> itemList) {
        // Completes with null when there is no stored device or the scan collected nothing.
        if (mDevice!=null&&!itemList.isEmpty()) {
            String name = mDevice.getName();
            // A stored name ending in " L" searches for " L" items. Any other name, such as "Buds
            // R" or "Buds", searches for " R".
            String tag = " L";
            if (!name.endsWith(" L")) {
                tag = " R";
            }
            BluetoothItem bestDevice = null;
            for (BluetoothItem item : itemList) {
                if (item.getDeviceType() == 7 && item.getDeviceName().endsWith(tag)) {
                    if (bestDevice != null) {
                        //选择最近的一个设备
                        bestDevice = findClosestBleDevice(bestDevice, item);
                    } else {
                        bestDevice = item;
                    }
                }
            }
            // bestDevice stays null when no item matches both the type and the suffix, so the
            // listener then gets null.
            onComplete(bestDevice);
        } else {
            onComplete(null);
        }
    }

    @Override
    public void onDiscoveryFinish() {
        super.onDiscoveryFinish();
        // super unregisters the callback first, then the items collected during the scan are
        // evaluated.
        startConnect(mItemList);
    }

    /**
     * 从两个设备中找到最近的一个
     *
     * @param device1 设备1
     * @param device2 设备2
     * @return 最近的设备
     */
    private BluetoothItem findClosestBleDevice(BluetoothItem device1, BluetoothItem device2) {
        int rssi;
        try {
            // Both option strings are parsed as integers. device2 is returned only when device1's
            // value is greater. For example, -60 against -75 returns the -75 item, and equal
            // values keep device1.
            rssi = Integer.parseInt(device1.getOption());
            int rssi2 = Integer.parseInt(device2.getOption());
            if (rssi > rssi2) {
                return device2;
            } else {
                return device1;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // If either option is not a number, the item already chosen is kept.
            return device1;
        }
    }
}
