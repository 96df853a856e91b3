/*
 * Makes a device picked from a list the current device. Its mac, name and connection flag are
 * copied into a new DeviceInfo, the auth manager's device id is updated from the mac, the
 * DeviceInfo becomes the platform bridge's primary device, and each completion action in the
 * bridge's secondary set is then notified.
 */
package com.selviro.ai.ui;

import com.selviro.ai.data.DeviceInfo;
import com.selviro.ai.data.DeviceListItem;

import app.bluetooth4.PlatformBridge;
import app.log.Logger2;
import app.state.AuthManager;
import app.state.CompletionAction;
import app.state.ExecutorHolder;
import app.state.SpeakerHolder;
import app.util.TextUtils2;
import app.voice.dialog.DeviceSelectListener;

import java.util.Iterator;

/**
 * 设备选择监听器，更新当前设备并通知设备变更
 */
public final class DeviceSelectionListener implements DeviceSelectListener {
    public DeviceSelectionListener() {
    }

    @Override
    public final void onDeviceSelected(DeviceListItem device) {
        DeviceInfo item = new DeviceInfo();
        item.setMac(device.getMac());
        item.setDeviceName(device.getDeviceName());
        item.setConnected(device.isConnected());
        PlatformBridge manager = ExecutorHolder.instance;
        AuthManager authManager = SpeakerHolder.instance;
        String mac = item.getMac();
        // A blank mac leaves the device id as it was, and an unchanged mac is neither written nor
        // logged again.
        if (!TextUtils2.isBlank(mac)) {
            if (!mac.equals(authManager.deviceId)) {
                Logger2.i("AuthManager", "setDeviceId ".concat(mac));
                authManager.deviceId = mac;
            }
        }
        item.getMac();
        manager.primary = item;
        Logger2.d("DeviceManager", "notifyCurrentDeviceChange = " + item);
        Iterator iterator = ((java.util.Set) manager.secondary).iterator();

        while (iterator.hasNext()) {
            ((CompletionAction)iterator.next()).onComplete();
        }

    }
}
