package command;

import com.telrizo.controlmoduel.model.utwsControl.BleController;
import com.telrizo.controlmoduel.model.utwsControl.command.UtwsCommand;

/** Sends UTWS commands (function type, command id, payload) over the BLE link. */
public class CommandSender {
    public void send(int functionType, int commandId, byte[] data) {
        try {
            BleController.getInstance().write(UtwsCommand.buildCommand(functionType, commandId, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
