package controller;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import callback.SettingCallback;

/**
 * Sends a settings screen's commands to the connected Bluetooth device through the app's
 * CommMSGController (message 0x050001: command id, payload).
 */
public class SettingController {
    public static final int SEND_COMMAND = 0x050001;
    public final SettingCallback callback;
    public final CommMSGController connectionManager;

    public SettingController(SettingCallback callback, CommMSGController connectionManager) {
        this.callback = callback;
        this.connectionManager = connectionManager;
    }

    public void sendCommand(int command, byte[] payload) {
        connectionManager.sendInBoxMessage(SEND_COMMAND, command, -1, payload);
    }
}
