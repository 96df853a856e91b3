/*
 * Reacts to a device picked from a list. It copies the item's mac, name and connection flag into a
 * new DeviceInfo. When the mac is non-blank and differs from the current one, it records it as the
 * auth manager's device id. It then stores the DeviceInfo as the platform bridge's primary device
 * and calls onComplete on each action in its secondary set.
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

import java.util.HashSet;

public final class DeviceSelectHandler implements DeviceSelectListener {

    @Override
    public void onDeviceSelected(DeviceListItem item) {
        DeviceInfo info = new DeviceInfo();
        info.setMac(item.getMac());
        info.setDeviceName(item.getDeviceName());
        info.setConnected(item.isConnected());
        PlatformBridge deviceManager = ExecutorHolder.instance;
        AuthManager authManager = SpeakerHolder.instance;
        String mac = info.getMac();
        // A blank mac leaves the previous deviceId in place; an equal one skips both the log and
        // the write.
        if (!TextUtils2.isBlank(mac)) {
            if (!mac.equals(authManager.deviceId)) {
                Logger2.info("AuthManager", "setDeviceId " + mac);
                authManager.deviceId = mac;
            }
        }
        info.getMac();
        deviceManager.primary = info;
        Logger2.debug("DeviceManager", "notifyCurrentDeviceChange = " + info);

        // The secondary field is cast to a HashSet, so the actions run in no fixed order.
        for (CompletionAction action : (HashSet<CompletionAction>) deviceManager.secondary) {
            action.onComplete();
        }

    }
}
