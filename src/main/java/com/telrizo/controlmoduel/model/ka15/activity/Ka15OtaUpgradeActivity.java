package com.telrizo.controlmoduel.model.ka15.activity;

import android.content.Intent;

import com.telrizo.controlmoduel.base.BaseUsbControlActivity;
import com.telrizo.controlmoduel.base.activity.QccUsbUpgradeActivity;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.FiiOUsbDevice;

/**
 * USB dongle screen base: once USB permission is granted the device becomes the current HID
 * device and the visible tab refreshes; startUpgrade hands a new firmware version to the USB
 * upgrade screen. skipInit lets a subclass keep its tabs from being built.
 */
public abstract class Ka15OtaUpgradeActivity extends BaseUsbControlActivity {
    public static final int REQUEST_UPGRADE = 7;
    public boolean skipInit;

    public abstract void refreshFragment();

    public abstract void onUpgradeFinish();

    @Override
    public void getLayoutId() {
    }

    @Override
    public void bindListeners() {
        UsbDeviceManager.getInstance().setUsbHidDevice(new FiiOUsbDevice(usbManager, usbDevice, usbDevice.getInterface(0)));
        refreshFragment();
    }

    public void startUpgrade(String version) {
        Intent intent = new Intent(this, QccUsbUpgradeActivity.class);
        intent.putExtra("upgrade_mode", 0);
        intent.putExtra("newVersion", version);
        startActivityForResult(intent, REQUEST_UPGRADE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UPGRADE) onUpgradeFinish();
    }
}
