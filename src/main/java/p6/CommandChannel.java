package p6;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import s2.BleEventListener;
import util.CommandFrames;

/**
 * Sends framed commands to the connected device: the frame goes out as the command builders'
 * do (CommMSGController's 393217, which the RFCOMM comm service writes).
 */
public class CommandChannel extends BtrCommandSender {
    public final h3.ConnectionManager connection;

    public CommandChannel(BleEventListener listener, h3.ConnectionManager connection) {
        super(listener);
        this.connection = connection;
    }

    public void sendCommand(int command, byte[] payload) {
        CommMSGController.getmInstance().dispatchOutMessage(393217, CommandFrames.build(command, payload));
    }
}
