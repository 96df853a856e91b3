/*
 * Wraps a BluetoothDevice as a device item that also carries a transport type and a numeric device
 * type. One constructor takes the type as given. Another starts at -1 and detects the type, first
 * by model checks on the device and then from a type stored earlier under the device's address.
 * Two items are equal when their devices share an address.
 */
package com.telrizo.controlmoduel.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

import com.telrizo.controlmoduel.FiiOControlCenter;
import com.telrizo.controlmoduel.bean.DeviceItem;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;

import java.util.Objects;

public class BluetoothItem extends DeviceItem<BluetoothDevice> {

    public BluetoothItem(String mDeviceName, BluetoothDevice mDevice, int mDeviceType, int mTransportType, boolean mChecked) {
        super(mDeviceName, mDevice, mDeviceType, mChecked);
        this.mTransportType = mTransportType;
    }

    public BluetoothItem(String mDeviceName, BluetoothDevice mDevice, int mDeviceType, int mTransportType) {
        this(mDeviceName, mDevice, mTransportType, mDeviceType, false);
    }

    /**
     * Starts the type at -1, so if detection finds nothing and no context is available, the item
     * stays at -1.
     */
    public BluetoothItem(String mDeviceName, BluetoothDevice mDevice, int mTransportType, boolean mChecked) {
        this(mDeviceName, mDevice, -1, mTransportType, mChecked);
        setDeviceType();
    }

    /**
     * The first matching check wins, so a device that satisfies several checks gets the earliest
     * one's code; reordering the branches can change the type an item receives.
     */
    private void setDeviceType(){
        if (FiiOBtUtils.isBtr3(mDevice)) {
            mDeviceType = 1;
        } else if (FiiOBtUtils.isBTR3K(mDevice)) {
            mDeviceType = 5;
        } else if (FiiOBtUtils.isBTR5(mDevice)) {
            mDeviceType = 4;
        } else if (FiiOBtUtils.isBTR5_2021(mDevice)) {
            mDeviceType = 14;
        } else if (FiiOBtUtils.isQ5(mDevice)) {
            mDeviceType = 0;
        } else if (FiiOBtUtils.isQ5s(mDevice)) {
            mDeviceType = 2;
        } else if (FiiOBtUtils.isQ5sTC(mDevice)) {
            mDeviceType = 11;
        } else if (FiiOBtUtils.isLC_BT2(mDevice)) {
            mDeviceType = 6;
        } else if (FiiOBtUtils.isEh3(mDevice)) {
            mDeviceType = 3;
        } else if (FiiOBtUtils.isUTWS5(mDevice)) {
            mDeviceType = 13;
        } else if (FiiOBtUtils.isFW1(mDevice)) {
            mDeviceType = 8;
        } else if (FiiOBtUtils.isBTA30(mDevice)) {
            mDeviceType = 9;
        } else if (FiiOBtUtils.isBTA30Pro(mDevice)) {
            mDeviceType = 17;
        } else if (FiiOBtUtils.isLCBT1(mDevice)) {
            mDeviceType = 10;
        } else if (FiiOBtUtils.isK9Pro(mDevice)) {
            mDeviceType = 12;
        } else if (FiiOBtUtils.isM17(mDevice)) {
            mDeviceType = 16;
        } else {
            // Without an application context the stored-type lookup is skipped, leaving the type
            // at -1 from the detecting constructor and isUnknownDevice unchanged.
            if (FiiOControlCenter.getContext() == null) return;
            // fall back to a previously detected type stored for this address
            mDeviceType = SharePreferenceHelper.getInstance("com.telrizo.control.detect_device").getInt(mDevice.getAddress(), -1);
            // A missing entry reads as -1, which marks the item as unknown.
            isUnknownDevice = mDeviceType == -1;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BluetoothItem that = (BluetoothItem) o;
        // Only addresses are compared; name, type, transport and checked state play no part, so
        // two items for the same address are equal.
        return Objects.equals(mDevice.getAddress(), that.getDevice().getAddress());
    }
}
