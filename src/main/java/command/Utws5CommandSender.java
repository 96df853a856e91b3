package command;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import callback.DeviceStateCallback;

/** Sends UTWS5 commands through the comm controller, which frames them for the RFCOMM service. */
public class Utws5CommandSender {
    public static final int V_TO_C_SEND_COMMAND = 327681;
    public final DeviceStateCallback callback;
    public final CommMSGController controller;

    public Utws5CommandSender(DeviceStateCallback callback, CommMSGController controller) {
        this.callback = callback;
        this.controller = controller;
    }

    public void sendCommand(int command, byte[] payload) {
        controller.sendInBoxMessage(V_TO_C_SEND_COMMAND, command, -1, payload);
        callback.onCommandSent(command);
    }
}
