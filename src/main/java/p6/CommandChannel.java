package p6;

import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;

import s2.BleEventListener;
import util.CommandFrames;

/** Sends framed commands to the connected device over the RFCOMM comm service. */
public class CommandChannel extends BtrCommandSender {
    public final h3.ConnectionManager connection;

    public CommandChannel(BleEventListener listener, h3.ConnectionManager connection) {
        super(listener);
        this.connection = connection;
    }

    public void sendCommand(int command, byte[] payload) {
        FiiODeviceCommService service = connection != null ? connection.service : null;
        if (service != null) {
            service.sendBytes(service.deviceType, true, CommandFrames.build(command, payload));
        }
    }
}
