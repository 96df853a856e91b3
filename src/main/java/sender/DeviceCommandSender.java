package sender;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import java.util.function.Consumer;

/**
 * A Q15 tab's link to the device: refresh sends the tab's query commands, sendData hands a
 * reply from the device to the tab.
 */
public class DeviceCommandSender {
    public final int[] queries;
    public final Consumer<String> receiver;

    public DeviceCommandSender(int[] queries, Consumer<String> receiver) {
        this.queries = queries;
        this.receiver = receiver;
    }

    public void sendCommand(int command, byte[] payload) {
        CommMSGController.getmInstance().sendInBoxMessage(controller.SettingController.SEND_COMMAND, command, -1, payload);
    }

    public void refresh() {
        for (int query : queries) sendCommand(query, new byte[0]);
    }

    public void sendData(String data) {
        receiver.accept(data);
    }
}
