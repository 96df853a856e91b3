package command;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

/** Sends the Q15 settings screen's commands through the app's CommMSGController. */
public class Q15CommandSender {
    public final Object transport;

    public Q15CommandSender(Object transport) {
        this.transport = transport;
    }

    public void sendCommand(int command, byte[] payload) {
        CommMSGController.getmInstance().sendInBoxMessage(controller.SettingController.SEND_COMMAND, command, -1, payload);
    }
}
