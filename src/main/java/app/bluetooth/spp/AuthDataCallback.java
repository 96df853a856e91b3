/*
 * Answers an authentication check by sending the raw bytes to the device over the manager's SPP
 * UUID, then logs whether that send succeeded once onSendResult is called.
 */
package app.bluetooth.spp;

import android.bluetooth.BluetoothDevice;

import bluetooth.events.AuthChecker;

import util.BtLogger;
import util.BtUtils;

import listeners.SendResultCallback;

public final class AuthDataCallback implements AuthChecker, SendResultCallback {
    public final SppManager manager;


    public AuthDataCallback(SppManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean checkAuth(BluetoothDevice bd, byte[] rawData) {
        // Returns true whatever the outcome of the send; that outcome is reported to a new
        // AuthDataCallback bound to the same manager.
        this.manager.sendData(bd, SppManager.SPP_UUID, rawData, new AuthDataCallback(this.manager));
        return true;
    }

    @Override
    public void onSendResult(BluetoothDevice device, boolean result) {
        BtLogger.log(3, "SppManager", "-sendAuthDataToDevice- device = " + BtUtils.describeDevice(this.manager.context, device) + ", result = " + result);
    }
}
