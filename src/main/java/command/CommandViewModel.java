package command;

import androidx.lifecycle.ViewModel;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

/** Sends a universal row's set command with its value through the app's CommMSGController. */
public class CommandViewModel extends ViewModel {
    public static final int SEND_COMMAND = 0x050001;

    public void sendCommand(Integer command, int value) {
        if (command == null) return;
        CommMSGController.getmInstance().sendInBoxMessage(SEND_COMMAND, command, -1, new byte[]{(byte) value});
    }
}
